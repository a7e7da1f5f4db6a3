// Stand-in for the client API's game state (not served by a registry): read from the client.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Game {
    public static int getWildyLevel() {
        return Static.getClient().getWildernessLevel();
    }
}
