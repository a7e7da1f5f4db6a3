package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import javax.inject.Inject;

import net.runelite.api.NPC;

/**
 * Represents a task which teases the nearest creature while a pitfall is set, so that it can be lured.
 */
@TaskDesc(name = "Teasing creature", priority = 5, blocking = true)
public class CheckPitfallTask extends BaseTask {
    private static final String TEASE_ACTION = "Tease";

    @Inject
    public CheckPitfallTask(TrapTracker trapTracker, SquireHunterConfig config) {
        super(trapTracker, config);
    }

    @Override
    protected boolean execute() {
        if (findTrapObject(false) == null || getTargetNpc() != null) {
            return false;
        }

        NPC creature = getFallbackNpc();
        if (creature == null) {
            return false;
        }

        creature.interact(TEASE_ACTION);
        return true;
    }
}
