// Stand-in for the client API's scene tiles (not served by a registry): what the client's world has
// on one tile.
package net.unethicalite.api.scene;

import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Tiles {
    public static Tile getAt(WorldPoint point) {
        Client client = Static.getClient();
        return new Tile(
                client.getGameObjects().stream().filter(o -> o.getWorldArea().contains(point)).collect(Collectors.toList()),
                client.getGroundItems().stream().filter(i -> i.getWorldLocation().equals(point)).collect(Collectors.toList()));
    }
}
