/*
 * Declares the plug-in's settings under one config group. HunterWorld.set writes these keys into
 * that group, and the tests show a changed value taking effect on the next tick or call.
 */
package gg.normetro.hunter;

import app.hunter.trap.BirdLocation;
import app.hunter.trap.PitfallCreature;
import app.hunter.trap.TileArea;
import app.hunter.trap.TrapType;

import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup(SquireHunterConfig.GROUP)
public interface SquireHunterConfig {
    /**
     * HunterWorld writes through this same constant, so test settings land in the group this
     * interface reads.
     */
    String GROUP = "squirehunter";

    /**
     * Decides which tasks may act: each task is built for one TrapType, and
     * tasksActOnlyForTheChosenMethod shows tasks for other methods sending nothing.
     */
    @ConfigItem(keyName = "method", name = "Method", description = "The kind of trap to hunt with")
    default TrapType method() {
        return TrapType.BIRDS;
    }

    @ConfigItem(keyName = "birdLocation", name = "Bird location", description = "Where to lay bird snares")
    default BirdLocation birdLocation() {
        return BirdLocation.CRIMSON_SWIFTS;
    }

    @ConfigItem(keyName = "chinLocation", name = "Chinchompa location", description = "Where to lay box traps")
    default TileArea chinLocation() {
        return TileArea.RED_CHINCHOMPAS;
    }

    @ConfigItem(keyName = "pitfallCreature", name = "Pitfall creature", description = "The creature to catch in pitfall traps")
    default PitfallCreature pitfallCreature() {
        return PitfallCreature.SPINED_LARUPIA;
    }

    @ConfigItem(keyName = "buryBones", name = "Bury bones", description = "Bury the bones of a catch instead of dropping them")
    default boolean buryBones() {
        return false;
    }

    /**
     * Read on each tick: laysAndPicksUpBoxTraps switches it on partway through a run, and the very
     * next tick acts on it.
     */
    @ConfigItem(keyName = "tickManipulation", name = "Tick manipulation", description = "Use tick manipulation while laying box traps")
    default boolean tickManipulation() {
        return false;
    }
}
