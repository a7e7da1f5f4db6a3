// Stand-in for the client API's movement (not served by a registry): run state read from the client;
// walking and toggling run are recorded in the client's list of sent actions.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement {
    /**
     * @return true when the player stands still, ready for a new step
     */
    public static boolean shouldWalk() {
        return !Players.getLocal().isMoving();
    }

    public static void walkTo(WorldPoint destination) {
        Static.getClient().send("walk", destination, null);
    }

    public static void walkTo(WorldPoint destination, boolean localRegion) {
        walkTo(destination);
    }

    public static void setDestination(WorldPoint destination) {
        walkTo(destination);
    }

    public static void setDestination(int sceneX, int sceneY) {
        Client client = Static.getClient();
        int plane = Players.getLocal().getWorldLocation().getPlane();
        walkTo(new WorldPoint(client.getBaseX() + sceneX, client.getBaseY() + sceneY, plane));
    }

    public static boolean isRunEnabled() {
        return Static.getClient().isRunEnabled();
    }

    public static int getRunEnergy() {
        return Static.getClient().getRunEnergy();
    }

    public static void toggleRun() {
        Static.getClient().send("toggle run", null, null);
    }
}
