// Stand-in for the client's world tile (not served by a registry). Distances are in tiles, as the
// game counts them: the larger of the x and y difference, on one plane.
package net.runelite.api.coords;

import lombok.Value;
import net.unethicalite.api.Locatable;

@Value
public class WorldPoint implements Locatable {
    int x;
    int y;
    int plane;

    public WorldPoint dx(int dx) {
        return new WorldPoint(x + dx, y, plane);
    }

    public WorldPoint dy(int dy) {
        return new WorldPoint(x, y + dy, plane);
    }

    @Override
    public WorldPoint getWorldLocation() {
        return this;
    }

    @Override
    public int distanceTo(Locatable other) {
        WorldPoint point = other.getWorldLocation();
        if (point.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(point.x - x), Math.abs(point.y - y));
    }

    public float distanceToHypotenuse(WorldPoint point) {
        if (point.plane != plane) {
            return Float.MAX_VALUE;
        }
        return (float) Math.hypot(point.x - x, point.y - y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + plane + ")";
    }
}
