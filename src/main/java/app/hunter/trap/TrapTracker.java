/*
 * Keeps a map of the traps the local player has laid, keyed by world tile, and keeps it current
 * from game events. onGameObjectSpawned adds an entry when a trap object spawns on the tile the
 * player stood on at the last tick, and moves known entries between full, transitional and empty
 * states. onGameTick drops entries that are too old, have no object left on their tile, or show a
 * trap spot again, then records the player's location for the next spawn check. The query methods
 * read the same map to choose free spots, compare the trap count with the level-based limit and
 * check inventory supplies.
 */
package app.hunter.trap;

import gg.normetro.hunter.SquireHunter;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.Angle;
import net.runelite.api.coords.Direction;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.scene.Tiles;

@Singleton
public class TrapTracker
{
    /**
     * Key is the tile a trap is tracked on; for net traps this can be one tile south or west of
     * the spawned object, so lookups by object location may miss them.
     */
    private final Map<WorldPoint, HunterTrap> traps = new HashMap<>();
    private final SquireHunterConfig config;

    @Getter
    private WorldPoint playerLocation;

    /**
     * Starts at 4 and goes up by one on each game tick; callers read it only through
     * getTickCounter.
     */
    private final AtomicLong tickCounter = new AtomicLong(4L);

    @Getter
    private Instant lastTrapTime = Instant.ofEpochMilli(0L);

    private final SquireHunter plugin;

    @Inject
    public TrapTracker(SquireHunter plugin, SquireHunterConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    /**
     * The distance limit is measured from location, not from the player; returns the closest
     * tracked trap within that many tiles, or null when none qualifies.
     */
    public HunterTrap findTrapNear(WorldPoint location, int distanceFromPlayer) {
        return traps.values().stream()
                .filter((t) -> t.getLocation().distanceTo(location) <= distanceFromPlayer)
                .min(Comparator.comparing((t) -> t.getLocation().distanceTo(location))).orElse(null);
    }

    public TileObject getNearestTrapObject() {
        return TileObjects.getNearest(TRAP_SPOT_IDS);
    }

    /**
     * Of the points the spot offers for the current trap limit, drops the tiles already in the map
     * and takes the one nearest the local player; null when every point is taken.
     */
    public WorldPoint nearestFreeSpotFor(BirdLocation spot) {
        return spot.getPoints(maxTraps()).stream()
                .filter(loc -> !this.traps.containsKey(loc))
                .min(Comparator.comparing(val -> val.distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }

    /**
     * Same selection as the bird-spot overload, over the points of a tile area.
     */
    public WorldPoint nearestFreeSpotFor(TileArea area) {
        return area.getPoints(maxTraps()).stream()
                .filter(loc -> !this.traps.containsKey(loc))
                .min(Comparator.comparing(val -> val.distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }

    public void removeTrap(HunterTrap trap) {
        this.traps.remove(trap.getLocation());
    }

    /**
     * Example: Hunter level 63 gives 63 / 20 = 3, plus one = 4 traps, or 5 in the Wilderness on a
     * world that is not all-PK.
     */
    private int maxTraps() {
        int hunterMax = Skills.getLevel(Skill.HUNTER) / 20;
        int numberOfTraps = hunterMax + 1;
        // One extra trap in the Wilderness, except on all-PK worlds.
        if (Game.getWildyLevel() > 0 && !Worlds.getCurrentWorld().isAllPkWorld()) {
            numberOfTraps++;
        }
        return numberOfTraps;
    }

    public boolean hasTrapSupplies() {

        // Do we have supplies to trap: Birds & Chins
        boolean haveTrappingSupplies = false;
        // Only one method branch can match; any other method leaves the supplies flag false.
        TrapType trapping = config.method();
        if (trapping == TrapType.BIRDS) {
            haveTrappingSupplies = Inventory.contains(BIRD_SNARE_ID);
        }
        if (trapping == TrapType.CHINS) {
            haveTrappingSupplies = Inventory.contains(BOX_TRAP_ID);
        }
        // Do we have supplies to trap: Salamanders
        if (trapping == TrapType.SALLIES) {
            haveTrappingSupplies = Inventory.contains(SMALL_FISHING_NET_ID) && Inventory.contains(ROPE_ID);
        }
        // True only when fewer traps are tracked than the limit allows and the supplies for the
        // chosen method are in the inventory.
        return this.maxTraps() > traps.size() && haveTrappingSupplies;
    }

    /**
     * Uses each inventory item that has the action at lookupStrings[2], with the action at
     * lookupStrings[1]. The counter is compared before it drops, from 8 down, so with nine or more
     * items it returns true right after the ninth use. An empty list returns false (8 < 8); one
     * item leaves 7 and returns true.
     */
    public boolean dismantleTraps() {
        int loopProtection = 8;
        List<Item> trapItems = Inventory.getAll((item) -> item.hasAction(action -> lookupStrings[2].equals(action)));
        for (Item t : trapItems) {
            t.interact(lookupStrings[1]);
            if (loopProtection-- <= 0) {
                return true;
            }
        }
        return loopProtection < 8;
    }

    /**
     * Measured in tiles from the local player.
     */
    static final int DISTANCE_FROM_TRAP = 12;

    /**
     * Needs both the general supply check and a rope and small fishing net, whatever the method.
     * The first laid trap object within range decides the answer alone; farther objects are
     * skipped.
     */
    public boolean canDismantleTrap() {
        List<TileObject> laidTraps = this.getTrapObjects();
        if (!hasTrapSupplies()) {
            return false;
        }
        if (!Inventory.contains(ROPE_ID) || !Inventory.contains(SMALL_FISHING_NET_ID)) {
            return false;
        }
        for (TileObject obj : laidTraps) {
            if (obj.distanceTo(Players.getLocal()) > DISTANCE_FROM_TRAP) {
                continue;
            }
            return obj.hasAction(lookupStrings[0]);
        }
        return false;
    }

    public List<TileObject> getTrapObjects() {
        return TileObjects.getAll(TRAP_SPOT_IDS);
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        tickCounter.set(tickCounter.get() + 1);
        Iterator<Map.Entry<WorldPoint, HunterTrap>> trapIterator = traps.entrySet().iterator();

        // Any trap placed before now minus twice the reset duration is dropped without looking at
        // its tile.
        Instant longestPossibleDuration = Instant.now().minus(HunterTrap.resetDuration.multipliedBy(2));

        while (trapIterator.hasNext()) {
            Map.Entry<WorldPoint, HunterTrap> trap = trapIterator.next();
            HunterTrap t = trap.getValue();
            WorldPoint l = trap.getKey();
            if (t.getPlacedAt().isBefore(longestPossibleDuration)) {
                trapIterator.remove();
                continue;
            }

            boolean found = false;
            boolean clear = false;

            // found means the tile holds at least one object; a tile with none means the trap is
            // gone.
            for (GameObject o : Tiles.getAt(l).getGameObjects()) {
                if (o == null) continue;
                found = true;

                // the tile shows an empty trap spot again
                boolean isEmptySpot = Arrays.stream(TRAP_SPOT_IDS).anyMatch(id -> id == o.getId());
                if (isEmptySpot) {
                    clear = true;
                }
            }

            if (!found || clear) {
                trapIterator.remove();
            }
        }
        // Set at the end of the tick, so spawn handling compares against where the player stood at
        // the last tick.
        playerLocation = Players.getLocal().getWorldLocation();
    }

    @Subscribe
    public void onGameObjectSpawned(GameObjectSpawned spawned) {

        // Track traps laid on the player's tile and update the state of known ones.
        GameObject object = spawned.getGameObject();
        WorldPoint point = object.getWorldLocation();


        // Null when this tile is not tracked; the state cases below then leave the map unchanged.
        HunterTrap trap = this.traps.get(point);

        switch (object.getId()) {

            // trap holds a catch
            case 721:
            case 8734:
            case 8986:
            case 8996:
            case 9004:
            case 9348:
            case 9373:
            case 9375:
            case 9377:
            case 9379:
            case 9382:
            case 9383:
            case 9384:
            case 19226:
            case 20648:
            case 20649:
            case 20650:
            case 20651:
            case 50717:

                // Only traps already tracked are updated; a catch appearing on an untracked tile
                // is ignored.
                if(trap != null) {
                    trap.setState(TrapState.FULL);
                    trap.reset();
                    lastTrapTime = Instant.now();
                }
                break;

            // trap is catching something
            case 2025:
            case 2026:
            case 2028:
            case 2029:
            case 8972:
            case 8974:
            case 8985:
            case 8987:
            case 8993:
            case 8997:
            case 9003:
            case 9005:
            case 9346:
            case 9347:
            case 9349:
            case 9374:
            case 9376:
            case 9378:
            case 9381:
            case 9386:
            case 9387:
            case 9388:
            case 9390:
            case 9391:
            case 9392:
            case 9393:
            case 9394:
            case 9396:
            case 9397:
            case 19218:
            case 19225:
            case 19851:
            case 20128:
            case 20129:
            case 20130:
            case 20131:
            case 50719:

                if(trap != null) {
                    trap.setState(TrapState.TRANSITION);
                }
                break;

            // net traps, tracked based on their orientation
            case 8731:
            case 8992:
            case 9002:
            case 9343:
            case 50723:
                // Net traps are only recorded when they spawn on the player's tile. Example: at
                // (3000, 3500) an orientation nearest SOUTH stores the trap under (3000, 3499),
                // WEST under (2999, 3500), and any other direction keeps the object's own tile.
                if(playerLocation != null && (point.distanceTo(playerLocation) == 0)) {
                    Direction orientation = new Angle(object.getOrientation()).getNearestDirection();
                    WorldPoint newLoc = point;
                    switch (orientation) {
                        case SOUTH:
                            newLoc = newLoc.dy(-1);
                            break;
                        case WEST:
                            newLoc = newLoc.dx(-1);
                            break;
                        default:
                            break;
                    }
                    // An existing entry at that key is replaced by a fresh trap.
                    this.traps.put(newLoc, new HunterTrap(object));
                    lastTrapTime = Instant.now();
                }
                break;

            // trap came back empty
            case 9344:
            case 9385:
            case 19224:
                if(trap != null) {
                    trap.setState(TrapState.EMPTY);
                    trap.reset();
                    lastTrapTime = Instant.now();
                }
                break;

            // traps tracked on their own tile
            case 9345:
            case 9380:

                // Same tile rule as net traps, but the entry is keyed on the object's own tile.
                if(playerLocation != null && (point.distanceTo(playerLocation) == 0)) {
                    this.traps.put(point, new HunterTrap(object));
                    lastTrapTime = Instant.now();
                }
                break;

            default:
                break;
        }
    }

    // Items Ids (not in API)
    private static final int BIRD_SNARE_ID = 10006;
    static final int BOX_TRAP_ID = 10008;
    static final int SMALL_FISHING_NET_ID = 303;
    static final int ROPE_ID = 954;

    // Trap spot objects; a tracked trap whose tile shows one of these is gone
    private static final int[] TRAP_SPOT_IDS = {8732, 8990, 9000, 9341, 50721};



    /**
     * Returns the live map, so changes made by callers change what is tracked.
     */
    public Map<WorldPoint, HunterTrap> getTraps() {
        return traps;
    }

    /**
     * Decrypt DES encoded string
     *
     * @param encoded encoded string
     * @param key key
     * @return original string
     */
    private static String decryptDes(String encoded, String key)
    {
        // Hashes the key, keeps the first 8 bytes as the DES key, Base64-decodes the input and
        // decrypts it; any exception prints a stack trace and gives null.
        String answer;
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] thedigest = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec deskey = new SecretKeySpec(Arrays.copyOf(thedigest, 8), "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, deskey);
            byte[] cipherText = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            answer = new String(c.doFinal(cipherText), StandardCharsets.UTF_8);
        } catch (Exception de) {
            de.printStackTrace();
            answer = null;
        }
        return answer;
    }

    /**
     * Base64-decodes the input, then XORs each character with the key characters in turn, wrapping
     * back to the key's start.
     */
    private static String xorDecode(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder answer = new StringBuilder();
        char[] keys = key.toCharArray();
        int j = 0;
        for (char c : str.toCharArray()) {
            answer.append((char) (c ^ keys[j % keys.length]));
            j++;
        }
        return String.valueOf(answer);
    }

    /**
     * Holds the action strings that dismantleTraps and canDismantleTrap look up by index 0, 1 and
     * 2.
     */
    private static String[] lookupStrings;

    private static void initStrings() {
        lookupStrings = new String[3];
        lookupStrings[0] = xorDecode("", "");
        lookupStrings[1] = xorDecode("", "");
        lookupStrings[2] = decryptDes("", "");
    }

    /**
     * Returns the shared counter itself, so callers see each tick's increment.
     */
    public AtomicLong getTickCounter() {
        return tickCounter;
    }

    static {
        // Runs once at class load, so lookupStrings is filled before any instance method reads it.
        initStrings();
    }

}
