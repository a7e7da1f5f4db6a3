// Stand-in for the client API's rectangle between two world tiles (not served by a registry).
package net.unethicalite.api.coords;

import net.runelite.api.coords.WorldPoint;

public class RectangularArea {
    private final WorldPoint center;

    public RectangularArea(WorldPoint a, WorldPoint b) {
        this.center = new WorldPoint((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2, a.getPlane());
    }

    public WorldPoint getCenter() {
        return center;
    }
}
