// Stand-in for the client's game world entry (not served by a registry).
package net.runelite.api;

import lombok.Value;

@Value
public class World {
    boolean allPkWorld;
}
