/*
 * Runs each hunting method end to end in a HunterWorld, asserting tick by tick which actions the
 * plug-in sends and, at points, which task the manager names as current. Between ticks each test
 * changes the world by hand: it moves the player, spawns or removes objects, and clears items to
 * step the plug-in through laying, checking and looting. The last test checks that tasks for other
 * methods stay idle.
 */
package app.hunter.trap;

import static app.hunter.trap.HunterWorld.sent;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;

import org.junit.jupiter.api.Test;

class TrapJobsTest {
    private static final WorldPoint BIRD_SPOT = BirdLocation.CRIMSON_SWIFTS.getPosition();
    private static final WorldPoint CHIN_SPOT = TileArea.RED_CHINCHOMPAS.getLocation();
    private static final WorldPoint FIELD = new WorldPoint(2550, 2900, 0);

    @Test
    void snaresBirds() throws Exception {
        // The player starts one tile west of the spot, so the first tick walks there before any
        // snare is laid.
        HunterWorld world = new HunterWorld(TrapType.BIRDS, BIRD_SPOT.dx(-1)).start();
        Item snare = world.item(10006);
        Item meat = world.item(9978);
        TileItem fallen = world.ground(10006, BIRD_SPOT.dx(2));

        assertEquals(List.of(sent("walk", BIRD_SPOT)), world.tick());
        world.player.setWorldLocation(BIRD_SPOT);
        assertEquals(List.of(sent("interact", snare)), world.tick());
        assertEquals("Setup Bird Snare", world.currentTask());

        world.spawn(9345, BIRD_SPOT);
        // This tick sends two actions: the fallen item two tiles east is picked up, then the item
        // held as meat is used. Because of that, the task that acted first cannot be blocking, or
        // the manager's walk would have stopped. The current task is the first one that acted,
        // even though a later task also acted.
        assertEquals(List.of(sent("interact", fallen), sent("interact", meat)), world.tick());
        assertEquals("Looting bird snare", world.currentTask());

        world.client.getGroundItems().clear();
        world.client.getInventory().remove(meat);
        Item bones = world.item(526);
        GameObject full = world.spawn(9348, BIRD_SPOT);
        // With the ground cleared and meat gone, the held bones are acted on first, then the
        // object just spawned on the spot.
        assertEquals(List.of(sent("interact", bones), sent("interact", full)), world.tick());

        GameObject failed = world.spawn(9344, BIRD_SPOT);
        assertEquals(List.of(sent("interact", failed)), world.tick());

        world.client.getGameObjects().remove(failed);
        world.client.getInventory().remove(bones);
        world.spawn(9345, BIRD_SPOT);
        // No ground items or bones remain, and the spot's trap has been replaced by a fresh spawn,
        // so no task acts. The manager then falls back to the last listed task, named Idling.
        assertEquals(List.of(), world.tick());
        assertEquals("Idling", world.currentTask());
    }

    @Test
    void laysAndPicksUpBoxTraps() throws Exception {
        // Box traps start the same way as birds: the player walks from one tile west, then lays.
        HunterWorld world = new HunterWorld(TrapType.CHINS, CHIN_SPOT.dx(-1)).start();
        Item boxTrap = world.item(10008);

        assertEquals(List.of(sent("walk", CHIN_SPOT)), world.tick());
        world.player.setWorldLocation(CHIN_SPOT);
        assertEquals(List.of(sent("interact", boxTrap)), world.tick());

        world.set("tickManipulation", true);
        world.player.setAnimation(5208);
        Item knife = world.item(946);
        world.item(6333);
        // With tickManipulation on, the player animating, and both the knife and the other item
        // held, the only action on this tick is using the knife.
        assertEquals(List.of(sent("use", knife)), world.tick());

        world.player.setAnimation(-1);
        world.spawn(9380, CHIN_SPOT);
        TileItem fallen = world.ground(10008, CHIN_SPOT.dx(2));
        // Once the animation ends and an object spawns on the spot, the box trap lying two tiles
        // east is picked up.
        assertEquals(List.of(sent("interact", fallen)), world.tick());
    }

    @Test
    void checksNetTrapsAndWalksToOneCatching() throws Exception {
        HunterWorld world = new HunterWorld(TrapType.SALLIES, FIELD).start();
        // Sets the scene base tile so that FIELD lies 54 tiles east (2550 − 2496) and 52 north
        // (2900 − 2848) of it.
        world.client.setBaseX(2496);
        world.client.setBaseY(2848);
        world.tick();
        world.spawn(9343, FIELD);
        WorldPoint net = FIELD.dy(-1);
        world.spawn(8972, net);
        // The player is moved two tiles east of FIELD before the tick, and the next tick walks
        // back to FIELD.
        world.player.setWorldLocation(FIELD.dx(2));

        assertEquals(List.of(sent("walk", FIELD)), world.tick());
        GameObject full = world.spawn(8986, net);
        assertEquals(List.of(sent("interact", full)), world.tick());
        assertEquals(List.of(), world.tick());

        TileItem rope = world.ground(954, FIELD.dx(5));
        // A ground item five tiles east is still collected once the net traps need nothing.
        assertEquals(List.of(sent("interact", rope)), world.tick());
    }

    @Test
    void huntsKebbitsWithTheFalcon() throws Exception {
        HunterWorld world = new HunterWorld(TrapType.FALCONRY, FIELD).start();
        world.client.setRunEnergy(50);
        NPC kebbit = world.npc("Spotted kebbit", FIELD.dx(4));
        world.npc("Spined larupia", FIELD.dx(1));
        List<Item> loot = List.of(world.item(526), world.item(10125), world.item(10127));

        // With run energy at 50 and run off, the first tick only toggles run. A null target marks
        // an action aimed at no entity.
        assertEquals(List.of(sent("toggle run", null)), world.tick());
        world.client.setRunEnabled(true);
        // All three held items are acted on in one tick, in the order they were added, followed by
        // a walk. The test reads the walk's target from the sent actions instead of fixing it in
        // advance.
        List<List<Object>> sent = world.tick();
        assertEquals(List.of(sent("interact", loot.get(0)), sent("interact", loot.get(1)),
                sent("interact", loot.get(2))), sent.subList(0, 3));
        assertEquals("walk", sent.get(3).get(0));

        // Moving the player to wherever the walk went and emptying the inventory leaves the kebbit
        // as the only choice. The larupia one tile away is not chosen, which matches NpcFinder
        // taking only names that end in kebbit.
        world.player.setWorldLocation((WorldPoint) sent.get(3).get(1));
        world.client.getInventory().clear();
        assertEquals(List.of(sent("interact", kebbit)), world.tick());

        world.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "message"));
        world.client.setDialogContinue(true);
        // After a game message arrives, an open continue dialog is clicked through before the
        // kebbit is tried again.
        assertEquals(List.of(sent("continue dialog", null)), world.tick());
        world.client.setDialogContinue(false);
        world.client.setDialogText("text");
        // While dialog text shows but no continue is offered, one tick passes with nothing sent.
        assertEquals(List.of(), world.tick());
        assertEquals(List.of(sent("interact", kebbit)), world.tick());
        assertEquals("Hunting kebbits", world.currentTask());
    }

    @Test
    void catchesCreaturesInPitfalls() throws Exception {
        HunterWorld world = new HunterWorld(TrapType.PITFALL, FIELD).start();
        world.item(BaseTask.LOGS_ID);
        GameObject pit = world.object(BaseTask.EMPTY_PIT_ID, FIELD.dy(2));
        NPC larupia = world.npc("Spined larupia", FIELD.dy(5));

        // With logs held and an empty pit two tiles north, the blocking SetupPitfallTrap at
        // priority 10 sets the pit first.
        assertEquals(List.of(sent("interact", pit)), world.tick());
        world.client.getGameObjects().remove(pit);
        GameObject set = world.object(BaseTask.SET_PIT_ID, FIELD.dy(2));
        // Now only a set pit exists and no larupia is after the player, so CheckPitfallTask teases
        // the nearest one.
        assertEquals(List.of(sent("interact", larupia)), world.tick());

        larupia.setInteracting(world.player);
        // Once the larupia is interacting with the player, teasing stops and the set pit itself is
        // interacted with.
        assertEquals(List.of(sent("interact", set)), world.tick());
        // The next two ticks send nothing while the world stays the same.
        assertEquals(List.of(), world.tick());
        assertEquals(List.of(), world.tick());

        world.client.getGameObjects().remove(set);
        GameObject full = world.object(BaseTask.FULL_PIT_ID, FIELD.dy(2));
        larupia.setWorldLocation(FIELD.dy(2));
        // When a pit holding a catch replaces the set one, with the larupia moved onto it, that
        // full pit is the next interaction.
        assertEquals(List.of(sent("interact", full)), world.tick());
    }

    @Test
    void tasksActOnlyForTheChosenMethod() throws Exception {
        // The world holds snares, meat, logs, a fallen snare, an empty pit and a kebbit, but the
        // method is CHINS and no 10008 box trap is held. So nothing is sent and the manager
        // reports Idling.
        HunterWorld world = new HunterWorld(TrapType.CHINS, BIRD_SPOT).start();
        world.item(10006);
        world.item(9978);
        world.item(BaseTask.LOGS_ID);
        world.ground(10006, BIRD_SPOT.dx(1));
        world.object(BaseTask.EMPTY_PIT_ID, BIRD_SPOT.dy(2));
        world.npc("Spotted kebbit", BIRD_SPOT.dx(3));

        assertEquals(List.of(), world.tick());
        assertEquals("Idling", world.currentTask());
    }
}
