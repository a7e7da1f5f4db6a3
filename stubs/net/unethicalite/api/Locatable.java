// Stand-in for the client API's notion of something with a place in the world (not served by a
// registry).
package net.unethicalite.api;

import java.util.Comparator;
import java.util.stream.Stream;

import net.runelite.api.coords.WorldPoint;

public interface Locatable {
    WorldPoint getWorldLocation();

    default int distanceTo(Locatable other) {
        return getWorldLocation().distanceTo(other);
    }

    /**
     * The one of the given entities that stands nearest to a place, or null.
     */
    static <T extends Locatable> T nearest(Stream<T> entities, Locatable to) {
        return entities.min(Comparator.comparingInt(entity -> entity.distanceTo(to))).orElse(null);
    }
}
