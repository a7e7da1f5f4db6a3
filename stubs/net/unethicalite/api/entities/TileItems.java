// Stand-in for the client API's ground items (not served by a registry): read from the client.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItems {
    public static List<TileItem> getSurrounding(WorldPoint center, int radius, int... ids) {
        return Static.getClient().getGroundItems().stream()
                .filter(item -> item.distanceTo(center) <= radius)
                .filter(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()))
                .collect(Collectors.toList());
    }
}
