// Stand-in for the client's game object (not served by a registry): id, name, actions, the tile it
// stands on, its orientation and its size in tiles.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

@Getter
@Setter
public class GameObject extends Interactable implements TileObject {
    private WorldPoint worldLocation;
    private int orientation;
    private int size = 1;

    public GameObject(int id, String name, WorldPoint worldLocation, String... actions) {
        super(id, name, actions);
        this.worldLocation = worldLocation;
    }

    public WorldArea getWorldArea() {
        return new WorldArea(worldLocation, size, size);
    }

    @Override
    public LocalPoint getLocalLocation() {
        Client client = Static.getClient();
        return new LocalPoint(worldLocation.getX() - client.getBaseX(), worldLocation.getY() - client.getBaseY());
    }
}
