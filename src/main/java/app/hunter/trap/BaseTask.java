package app.hunter.trap;

import gg.normetro.hunter.SquireHunterConfig;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

/**
 * Base of the pitfall tasks: they act only when the method is PITFALL.
 */
public abstract class BaseTask extends TrapTask {
    // Items Ids
    static final int LOGS_ID = 1511;

    // Pit objects: an empty pit, a pit whose trap is set, a pit that holds a catch
    static final int EMPTY_PIT_ID = 19227;
    static final int SET_PIT_ID = 19228;
    static final int FULL_PIT_ID = 19229;
    private static final int[] LAID_PIT_IDS = {SET_PIT_ID, FULL_PIT_ID};

    public BaseTask(TrapTracker manager, SquireHunterConfig config) {
        super(manager, config, TrapType.PITFALL);
    }

    @Override
    protected boolean executeTrap() {
        return execute();
    }

    /**
     * Execute the pitfall task
     * @return If the task has acted
     */
    protected abstract boolean execute();

    public PitfallCreature getTarget() {
        return getConfig().pitfallCreature();
    }

    /**
     * @param full true for a pit that holds a catch, false for a pit whose trap is set
     * @return the nearest such pit, or null
     */
    protected TileObject findTrapObject(boolean full) {
        return TileObjects.getNearest(full ? FULL_PIT_ID : SET_PIT_ID);
    }

    /**
     * @return the nearest laid pit, set or holding a catch, or null
     */
    protected TileObject getPitfall() {
        return TileObjects.getNearest(LAID_PIT_IDS);
    }

    protected TileObject getTrap() {
        return getPitfall();
    }

    /**
     * @return the nearest target creature that is after the player, or null
     */
    protected NPC getTargetNpc() {
        return NPCs.getNearest(npc -> isTarget(npc) && npc.getInteracting() == Players.getLocal());
    }

    /**
     * @return the nearest target creature, or null
     */
    protected NPC getFallbackNpc() {
        return NPCs.getNearest(this::isTarget);
    }

    private boolean isTarget(NPC npc) {
        return getTarget().getNpcName().equals(npc.getName());
    }
}
