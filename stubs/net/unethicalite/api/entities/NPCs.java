// Stand-in for the client API's NPCs (not served by a registry): read from the client; "nearest" is
// nearest to the local player.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

public class NPCs {
    public static NPC getNearest(String... names) {
        return getNearest(npc -> Arrays.asList(names).contains(npc.getName()));
    }

    public static NPC getNearest(Predicate<NPC> filter) {
        return Locatable.nearest(Static.getClient().getNpcs().stream().filter(filter), Players.getLocal());
    }
}
