// Stand-in for the client's compass directions (not served by a registry), in the order an
// orientation turns through them from 0.
package net.runelite.api.coords;

public enum Direction {
    SOUTH, WEST, NORTH, EAST
}
