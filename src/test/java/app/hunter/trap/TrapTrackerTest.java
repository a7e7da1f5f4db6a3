/*
 * Tests TrapTracker on its own: how spawned objects become tracked traps and change state, which
 * tile a net trap is keyed on, how many traps may be laid, which supplies each method needs, and
 * which free spot comes next. The trap map is read live, so assertions right after a spawn or tick
 * see the tracker's changes. The lay helper writes straight into that map to set up trap counts.
 */
package app.hunter.trap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;

import net.runelite.api.GameObject;
import net.runelite.api.Skill;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;

import org.junit.jupiter.api.Test;

class TrapTrackerTest {
    private static final WorldPoint SPOT = BirdLocation.CRIMSON_SWIFTS.getPosition();

    @Test
    void followsTrapsLaidOnThePlayersTileAndDropsClearedOnes() throws Exception {
        HunterWorld world = new HunterWorld(TrapType.BIRDS, SPOT).start();
        world.tick();
        Map<WorldPoint, HunterTrap> traps = world.tracker().getTraps();

        world.spawn(9345, SPOT.dx(1));
        // A spawn one tile east of the player is ignored, while the same id on the player's own
        // tile is followed as OPEN.
        assertTrue(traps.isEmpty());
        world.spawn(9345, SPOT);
        assertEquals(TrapState.OPEN, traps.get(SPOT).getState());
        // Each later spawn on the same tile updates the one existing entry instead of adding
        // another, and its state follows the new object id.
        world.spawn(9346, SPOT);
        assertEquals(TrapState.TRANSITION, traps.get(SPOT).getState());
        world.spawn(9348, SPOT);
        assertEquals(TrapState.FULL, traps.get(SPOT).getState());
        world.spawn(9344, SPOT);
        assertEquals(TrapState.EMPTY, traps.get(SPOT).getState());

        world.tick();
        assertEquals(1, traps.size());
        world.object(8732, SPOT);
        world.tick();
        // The entry survives a tick while its object lies there. After a different object is also
        // placed on the tile, the next tick drops it.
        assertTrue(traps.isEmpty());

        world.spawn(9380, SPOT);
        world.client.getGameObjects().clear();
        world.tick();
        // Once every game object is cleared, a trap that was spawned is dropped on the next tick.
        assertTrue(traps.isEmpty());
    }

    @Test
    void followsNetTrapsOnTheTileTheirOrientationPointsTo() throws Exception {
        HunterWorld world = new HunterWorld(TrapType.SALLIES, SPOT).start();
        world.tick();
        for (int orientation : new int[]{0, 512, 1024}) {
            GameObject net = world.object(9343, SPOT);
            net.setOrientation(orientation);
            world.post(new GameObjectSpawned(net));
        }
        // Three orientations produce three different keys: the tile south, the tile west, and the
        // spot itself, even though every net stands on the spot.
        assertEquals(Set.of(SPOT.dy(-1), SPOT.dx(-1), SPOT), world.tracker().getTraps().keySet());
    }

    @Test
    void allowsOneTrapAndOneMoreEveryTwentyLevelsAndOneMoreInTheWilderness() throws Exception {
        HunterWorld world = new HunterWorld(TrapType.BIRDS, SPOT).start();
        world.item(10006);
        // At level 40 the limit is three traps: one, plus one for each 20 levels (40 / 20 = 2).
        world.client.getSkillLevels().put(Skill.HUNTER, 40);
        TrapTracker tracker = world.tracker();

        lay(world, SPOT.dx(10), SPOT.dx(11));
        assertTrue(tracker.hasTrapSupplies());
        lay(world, SPOT.dx(12));
        // After the third trap, hasTrapSupplies turns false even though a snare is still held,
        // because the limit has been reached.
        assertFalse(tracker.hasTrapSupplies());

        world.client.setWildernessLevel(5);
        // Wilderness level 5 adds one more, raising the limit to four, so a fourth trap is
        // allowed.
        assertTrue(tracker.hasTrapSupplies());
        lay(world, SPOT.dx(13));
        assertFalse(tracker.hasTrapSupplies());

        tracker.getTraps().remove(SPOT.dx(13));
        // With the count back at three, a World built with true still makes hasTrapSupplies false.
        world.client.setWorld(new World(true));
        assertFalse(tracker.hasTrapSupplies());
    }

    @Test
    void needsTheSuppliesOfTheMethod() throws Exception {
        HunterWorld world = new HunterWorld(TrapType.BIRDS, SPOT).start();
        TrapTracker tracker = world.tracker();
        world.item(10008);
        world.item(303);
        // The method is read on each call: these two items fail the bird method and pass CHINS,
        // and SALLIES passes only after 954 is added.
        assertFalse(tracker.hasTrapSupplies());

        world.set("method", TrapType.CHINS);
        assertTrue(tracker.hasTrapSupplies());

        world.set("method", TrapType.SALLIES);
        assertFalse(tracker.hasTrapSupplies());
        world.item(954);
        assertTrue(tracker.hasTrapSupplies());
    }

    @Test
    void choosesTheNearestFreeSpot() throws Exception {
        HunterWorld world = new HunterWorld(TrapType.BIRDS, SPOT.dx(2)).start();
        world.client.getSkillLevels().put(Skill.HUNTER, 40);
        TrapTracker tracker = world.tracker();

        // At level 40 the candidates are the first three offsets. From the player two tiles east,
        // the diagonal (1, 1) is one column away, the spot two, and (−1, −1) three, so each call
        // returns the nearest tile not yet laid.
        assertEquals(SPOT.dx(1).dy(1), tracker.nearestFreeSpotFor(BirdLocation.CRIMSON_SWIFTS));
        lay(world, SPOT.dx(1).dy(1));
        assertEquals(SPOT, tracker.nearestFreeSpotFor(BirdLocation.CRIMSON_SWIFTS));
        lay(world, SPOT);
        assertEquals(SPOT.dx(-1).dy(-1), tracker.nearestFreeSpotFor(BirdLocation.CRIMSON_SWIFTS));
        lay(world, SPOT.dx(-1).dy(-1));
        // Once all three candidate tiles are laid, no free spot remains, so the call returns null.
        assertNull(tracker.nearestFreeSpotFor(BirdLocation.CRIMSON_SWIFTS));
    }

    /**
     * Makes the tracker follow traps on the given tiles.
     */
    private static void lay(HunterWorld world, WorldPoint... at) {
        // Each trap wraps an object added without a spawn event, so only this map entry makes the
        // tracker count it.
        for (WorldPoint point : at) {
            world.tracker().getTraps().put(point, new HunterTrap(world.object(9345, point)));
        }
    }
}
