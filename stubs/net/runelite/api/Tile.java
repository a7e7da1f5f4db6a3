// Stand-in for one tile of the client's scene (not served by a registry): what stands and lies on it.
package net.runelite.api;

import java.util.List;

import lombok.Value;

@Value
public class Tile {
    List<GameObject> gameObjects;
    List<TileItem> groundItems;
}
