/*
 * Runs a Hunter plugin on top of the SquirePlugin base. It gives the base a fixed list of task
 * classes, shows a stats overlay while running, and counts Hunter experience events. onStart
 * resets the counter, adds the overlay and puts the trap tracker on the event bus, and onStop
 * reverses the overlay and bus steps. The overlay reads the counter through its getter to show
 * total gains and an hourly rate.
 */
package gg.normetro.hunter;

import com.google.inject.Provides;

import app.hunter.trap.CheckSnareTask;
import app.hunter.trap.ResetSnareTask;
import app.hunter.trap.DropItemsTask;
import app.hunter.trap.LootSnareTask;
import app.hunter.trap.SetupBirdSnareTask;
import app.hunter.trap.TrapTracker;
import app.hunter.trap.ResetBoxTrapTask;
import app.hunter.trap.SetupBoxTrap;
import app.hunter.trap.HuntingKebbitsTask;
import app.hunter.trap.NetTrapCheckTask;
import app.hunter.trap.LootFailedTrap;
import app.hunter.trap.SetupNetTrap;
import app.hunter.trap.DismantlePitfallTrap;
import app.hunter.trap.DropItemsTask2;
import app.hunter.trap.GetLogTask;
import app.hunter.trap.JumpPitfallTask;
import app.hunter.trap.SetupPitfallTrap;
import app.hunter.trap.CheckPitfallTask;
import app.hunter.trap.LootBoxTrapTask;
import app.hunter.trap.WalkToNetTrap;
import app.hunter.trap.IdleTask;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.hunter.overlay.HunterInfoBox;

import javax.inject.Inject;

import lombok.Getter;

import net.runelite.api.Skill;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.ExperienceGained;

@PluginDescriptor(
        name = "Squire Hunter",
        enabledByDefault = false
)
public class SquireHunter extends SquirePlugin {
    @Inject
    private OverlayManager overlayManager;
    @Inject
    private HunterInfoBox infoBox;

    /**
     * Counts Hunter experience events since the last start, not experience points. onStart resets
     * it to zero and onExperienceGained raises it by one per event.
     */
    @Getter
    private int gainCount;

    /**
     * tasks() returns this same array instance unchanged. IdleTask sits last in the list.
     */
    private final Class<?>[] taskClasses = new Class<?>[]{
            NetTrapCheckTask.class,
            SetupNetTrap.class,
            LootFailedTrap.class,
            WalkToNetTrap.class,
            SetupBirdSnareTask.class,
            LootSnareTask.class,
            ResetSnareTask.class,
            DropItemsTask.class,
            CheckSnareTask.class,
            SetupBoxTrap.class,
            ResetBoxTrapTask.class,
            LootBoxTrapTask.class,
            HuntingKebbitsTask.class,
            GetLogTask.class,
            SetupPitfallTrap.class,
            DropItemsTask2.class,
            CheckPitfallTask.class,
            JumpPitfallTask.class,
            DismantlePitfallTrap.class,
            IdleTask.class,
    };

    @Inject
    private EventBus eventBus;

    @Inject
    private TrapTracker eventListener;

    @Override
    protected void onStart() {
        // The count is reset before the overlay is added, so the first frame after a restart shows
        // zero rather than the previous run's total.
        gainCount = 0;
        overlayManager.add(infoBox);
        // This registration is paired with the unregister in onStop, so the tracker only receives
        // bus events between start and stop.
        eventBus.register(eventListener);
    }

    @Override
    protected Class<?>[] tasks() {
        return taskClasses;
    }

    /**
     * Lets Guice inject SquireHunterConfig elsewhere by building it from the ConfigManager.
     */
    @Provides
    SquireHunterConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireHunterConfig.class);
    }

    protected void onStop() {
        overlayManager.remove(infoBox);
        eventBus.unregister(eventListener);
    }

    @Subscribe
    public void onExperienceGained(ExperienceGained e) {
        // Gains in any other skill are ignored. Each Hunter event adds exactly one, however much
        // experience it carried.
        if (e.getSkill() == Skill.HUNTER) {
            gainCount++;
        }
    }
}
