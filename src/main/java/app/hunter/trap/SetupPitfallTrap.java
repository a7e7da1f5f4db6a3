/*
 * Sets the trap in the nearest empty pit, but only while logs are held. It reports acting only
 * when both the logs and an empty pit are found, so otherwise the task manager moves on to the
 * next task.
 */
package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

/**
 * Represents a task which sets the trap in the nearest empty pit.
 */
@TaskDesc(name = "Setting up pitfall trap", priority = 10, blocking = true)
public class SetupPitfallTrap extends BaseTask {
    private static final String SET_TRAP_ACTION = "Trap";

    @Inject
    public SetupPitfallTrap(TrapTracker trapTracker, SquireHunterConfig config) {
        super(trapTracker, config);
    }

    @Override
    protected boolean execute() {
        if (!Inventory.contains(LOGS_ID)) {
            return false;
        }

        TileObject pit = TileObjects.getNearest(EMPTY_PIT_ID);
        if (pit == null) {
            return false;
        }

        // Returning true ends the manager's walk for this tick because the TaskDesc marks the task
        // blocking. At priority 10 it also runs before the teasing task.
        pit.interact(SET_TRAP_ACTION);
        return true;
    }
}
