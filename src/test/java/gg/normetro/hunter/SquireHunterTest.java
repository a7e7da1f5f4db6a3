/*
 * Tests the plug-in as a whole. Starting it adds the info box overlay and gets trap tracking and
 * tasks working, and stopping it removes them. Only Hunter experience drops are counted. The info
 * box shows run time, the current task and catches per hour, and renders nothing while paint is
 * disabled.
 */
package gg.normetro.hunter;

import static app.hunter.trap.HunterWorld.sent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.hunter.trap.BirdLocation;
import app.hunter.trap.HunterWorld;
import app.hunter.trap.TrapType;

import gg.normetro.hunter.overlay.HunterInfoBox;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.unethicalite.api.events.ExperienceGained;

import org.junit.jupiter.api.Test;

class SquireHunterTest {
    private static final WorldPoint SPOT = BirdLocation.CRIMSON_SWIFTS.getPosition();

    @Test
    void startJoinsTheOverlayTrackerAndTasksAndStopLeavesThem() throws Exception {
        HunterWorld world = new HunterWorld(TrapType.BIRDS, SPOT).start();
        Item snare = world.item(10006);
        // The info box is the first overlay the plug-in adds on start.
        assertTrue(world.plugins.getOverlayManager().getOverlays().get(0) instanceof HunterInfoBox);

        assertEquals(List.of(sent("interact", snare)), world.tick());
        world.spawn(9345, SPOT);
        assertEquals(1, world.tracker().getTraps().size());

        world.plugins.stopPlugin(world.plugin);
        assertTrue(world.plugins.getOverlayManager().getOverlays().isEmpty());
        world.tracker().getTraps().clear();
        world.spawn(9345, SPOT);
        // After stop, with the map emptied by hand, a spawn and a tick change nothing: no action
        // is sent and no trap is followed. shutDown unregisters the task manager from the event
        // bus.
        assertEquals(List.of(), world.tick());
        assertTrue(world.tracker().getTraps().isEmpty());
    }

    @Test
    void countsHunterExperienceDropsOnly() throws Exception {
        HunterWorld world = new HunterWorld(TrapType.BIRDS, SPOT).start();
        world.post(new ExperienceGained(Skill.HUNTER));
        world.post(new ExperienceGained(Skill.WOODCUTTING));
        world.post(new ExperienceGained(Skill.HUNTER));
        // The Woodcutting drop is skipped, so two of the three posted drops count.
        assertEquals(2, world.plugin.getGainCount());
    }

    @Test
    void infoBoxShowsRunTimeCurrentTaskAndCatchesPerHour() throws Exception {
        HunterWorld world = new HunterWorld(TrapType.BIRDS, SPOT).start();
        world.item(10006);
        world.tick();
        world.post(new ExperienceGained(Skill.HUNTER));
        world.post(new ExperienceGained(Skill.HUNTER));
        HunterInfoBox infoBox = (HunterInfoBox) world.plugins.getOverlayManager().getOverlays().get(0);
        // The bound at the end divides by the elapsed milliseconds, so a short sleep keeps that
        // value above zero.
        Thread.sleep(5);

        infoBox.render(null);
        // Only line components are kept, and their right-hand text is read. Index 1 is the run
        // time, 2 the current task, and 3 the catch count with its hourly rate.
        List<String> right = infoBox.getPanelComponent().getChildren().stream()
                .filter(LineComponent.class::isInstance)
                .map(line -> ((LineComponent) line).getRight())
                .collect(Collectors.toList());
        assertTrue(right.get(1).matches("00:00:\\d\\d"), right.get(1));
        assertEquals("Setup Bird Snare", right.get(2));
        assertTrue(right.get(3).matches("2 \\(\\d+/hr\\)"), right.get(3));

        long before = Duration.between(world.plugin.getStarted(), Instant.now()).toMillis();
        long perHour = infoBox.perHour(2);
        long after = Duration.between(world.plugin.getStarted(), Instant.now()).toMillis();
        // perHour is called between two clock readings, so its rate must lie between the rates for
        // those two times. For example, 2 gains over 10 ms gives 2 × 3,600,000 / 10 = 720,000 per
        // hour.
        assertTrue(perHour <= 2 * 3_600_000 / before && perHour >= 2 * 3_600_000 / (after + 1), "" + perHour);

        // With paint disabled, render returns null and adds no lines. Clearing the children first
        // makes that visible.
        world.plugin.setPaintDisabled(true);
        infoBox.getPanelComponent().getChildren().clear();
        assertNull(infoBox.render(null));
        assertTrue(infoBox.getPanelComponent().getChildren().isEmpty());
    }
}
