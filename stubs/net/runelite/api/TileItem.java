// Stand-in for an item lying on the ground (not served by a registry).
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locatable;

@Getter
public class TileItem extends Interactable implements Locatable {
    private final WorldPoint worldLocation;

    public TileItem(int id, String name, WorldPoint worldLocation, String... actions) {
        super(id, name, actions);
        this.worldLocation = worldLocation;
    }
}
