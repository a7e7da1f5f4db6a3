// Stand-in for the client API's worlds (not served by a registry): read from the client.
package net.unethicalite.api.game;

import net.runelite.api.World;
import net.unethicalite.client.Static;

public class Worlds {
    public static World getCurrentWorld() {
        return Static.getClient().getWorld();
    }
}
