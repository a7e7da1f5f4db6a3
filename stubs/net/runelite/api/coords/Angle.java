// Stand-in for the client's orientation (not served by a registry): 2048 units to a full turn,
// 0 facing south, 512 west, 1024 north and 1536 east.
package net.runelite.api.coords;

public class Angle {
    private final int angle;

    public Angle(int angle) {
        this.angle = angle;
    }

    public Direction getNearestDirection() {
        int quarter = Math.round(Math.floorMod(angle, 2048) / 512f) % 4;
        return Direction.values()[quarter];
    }
}
