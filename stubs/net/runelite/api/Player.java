// Stand-in for the client's local player (not served by a registry): where it stands, its animation,
// and whether it is moving, as the world that a test or the example lays out says.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

@Getter
@Setter
public class Player implements Locatable {
    private WorldPoint worldLocation;
    private int animation = -1;
    private int animationFrame;
    private boolean moving;

    public Player(WorldPoint worldLocation) {
        this.worldLocation = worldLocation;
    }

    public boolean isAnimating() {
        return animation != -1;
    }
}
