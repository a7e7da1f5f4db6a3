package app.hunter.trap;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;

public final class NpcFinder {
    private NpcFinder() {
    }

    /**
     * @return the nearest kebbit, which falconry goes after, or null
     */
    public static NPC findTarget() {
        return NPCs.getNearest(npc -> npc.getName() != null && npc.getName().toLowerCase().endsWith("kebbit"));
    }
}
