// Stand-in for the client API's tile objects (not served by a registry): read from the client;
// "nearest" is nearest to the local player unless a place is given.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.api.scene.Tiles;
import net.unethicalite.client.Static;

/**
 * Only the client's list of game objects is searched, so wall, decorative and ground objects are
 * never found here, unlike the client API, which searches every kind of tile object.
 */
public class TileObjects {
    public static TileObject getNearest(int... ids) {
        return getNearest(withId(ids));
    }

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return getNearest(Players.getLocal().getWorldLocation(), filter);
    }

    public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter) {
        return Locatable.nearest(all().filter(filter), to);
    }

    public static List<TileObject> getAll(int... ids) {
        return all().filter(withId(ids)).collect(Collectors.toList());
    }

    public static TileObject getFirstAt(WorldPoint point, Predicate<TileObject> filter) {
        return Tiles.getAt(point).getGameObjects().stream().filter(filter).findFirst().orElse(null);
    }

    private static Stream<TileObject> all() {
        return Static.getClient().getGameObjects().stream().map(TileObject.class::cast);
    }

    private static Predicate<TileObject> withId(int... ids) {
        return object -> Arrays.stream(ids).anyMatch(id -> id == object.getId());
    }
}
