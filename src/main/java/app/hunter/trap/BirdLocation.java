/*
 * Holds one fixed snare spot for each bird kind; getPoints turns a spot into up to maxTraps tiles,
 * using the same offset order as the chinchompa spots in TileArea.
 */
package app.hunter.trap;

import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;

/**
 * Where to lay bird snares.
 */
@Getter
@RequiredArgsConstructor
public enum BirdLocation {
    CRIMSON_SWIFTS(new WorldPoint(2607, 2928, 0)),
    TROPICAL_WAGTAILS(new WorldPoint(2525, 2910, 0)),
    COPPER_LONGTAILS(new WorldPoint(2342, 3599, 0)),
    CERULEAN_TWITCHES(new WorldPoint(2730, 3770, 0));

    private final WorldPoint position;

    public List<WorldPoint> getPoints(int maxTraps) {
        return TileArea.pointsAround(position, maxTraps);
    }
}
