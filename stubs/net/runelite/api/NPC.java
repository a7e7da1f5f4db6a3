// Stand-in for the client's NPC (not served by a registry): a named creature on a tile, and whom it
// is interacting with.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locatable;

@Getter
@Setter
public class NPC extends Interactable implements Locatable {
    private WorldPoint worldLocation;
    private Player interacting;

    public NPC(int id, String name, WorldPoint worldLocation, String... actions) {
        super(id, name, actions);
        this.worldLocation = worldLocation;
    }
}
