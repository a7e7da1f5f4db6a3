// Stand-in for the client's event of a game object appearing (not served by a registry).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GameObject;

@Value
public class GameObjectSpawned {
    GameObject gameObject;
}
