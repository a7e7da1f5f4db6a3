package app.hunter.trap;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;

/**
 * Where to lay box traps for chinchompas.
 */
@Getter
@RequiredArgsConstructor
public enum TileArea {
    GREY_CHINCHOMPAS(new WorldPoint(2341, 3545, 0)),
    RED_CHINCHOMPAS(new WorldPoint(2556, 2934, 0)),
    BLACK_CHINCHOMPAS(new WorldPoint(3142, 3771, 0));

    /**
     * Trap tiles around a spot, in the order they are taken: the spot, its diagonals, then two tiles east.
     */
    private static final int[][] TRAP_OFFSETS = {{0, 0}, {-1, -1}, {1, 1}, {-1, 1}, {1, -1}, {2, 0}};

    private final WorldPoint location;

    public List<WorldPoint> getPoints(int maxTraps) {
        return pointsAround(location, maxTraps);
    }

    /**
     * @return the tiles for up to maxTraps traps around a spot
     */
    static List<WorldPoint> pointsAround(WorldPoint spot, int maxTraps) {
        return Arrays.stream(TRAP_OFFSETS)
                .limit(maxTraps)
                .map(offset -> spot.dx(offset[0]).dy(offset[1]))
                .collect(Collectors.toList());
    }
}
