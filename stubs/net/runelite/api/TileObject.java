// Stand-in for the client's tile object (not served by a registry).
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.unethicalite.api.Locatable;

public interface TileObject extends Locatable {
    int getId();

    String getName();

    boolean hasAction(String action);

    void interact(String action);

    LocalPoint getLocalLocation();
}
