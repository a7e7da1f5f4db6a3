/*
 * Places bird snares for a hunter trap loop, one step per call to executeTrap, which returns true
 * when it acted this tick and false when it waits or can't act. Without supplies or a free spot it
 * does nothing. Otherwise it picks up a matching item lying on the nearest free spot, walks onto
 * the spot, or uses the item from the inventory. lastTick, compared against the manager's tick
 * counter, gates the walk back to the bird location. The static block fills the constants and the
 * two action names before any instance exists.
 */
package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.scene.Tiles;

@TaskDesc(name = "Setup Bird Snare", priority = 20, blocking = true)
public class SetupBirdSnareTask extends TrapTask {
    /**
     * Read once per instance, after the superclass constructor has run.
     */
    private final BirdLocation birdLocation = getConfig().birdLocation();
    private static String[] actionNames;
    private long lastTick;
    /**
     * Holds 0, 1, 10, 2 and an item id; comparing 0 or 1 with zero gives the false and true
     * results.
     */
    private static int[] constants;


    @Override
    public boolean executeTrap() {
        if (!this.getManager().hasTrapSupplies()) {
            // Without trap supplies the task reports false and takes no action.
            return constants[0] != 0;
        }
        final Player local = Players.getLocal();
        // When the stored tick less two is still ahead of the counter, the task only walks toward
        // the configured bird location.
        if (this.lastTick - 2L > this.getManager().getTickCounter().get()) {
            if (!Movement.shouldWalk()) {
                return constants[0] != 0;
            }
            Movement.walkTo(this.birdLocation.getPosition());
            return constants[1] != 0;
        } else {
            final WorldPoint freeSpot = this.getManager().nearestFreeSpotFor(this.birdLocation);
            if (freeSpot == null) {
                return constants[0] != 0;
            }
            // Waits while an animation is in its first 10 frames, so an action already started is
            // not cut off.
            if (local.isAnimating() && local.getAnimationFrame() < constants[2]) {
                return constants[0] != 0;
            }
            final Tile tile = Tiles.getAt(freeSpot);
            if (tile != null && tile.getGroundItems() != null) {
                final List<TileItem> matchingItems = tile.getGroundItems().stream().filter(tileItem -> {
                    // Maps an item id equal to constants[4] to 1 and any other id to 0; the branch
                    // below keeps only the 1s.
                    final int matches = tileItem.getId() == constants[4] ? constants[1] : constants[0];
                    if ("  ".length() >= -" ".length()) {
                        return (matches & 1) != 0x0;
                    }
                    return ((0x88 ^ 0xAD ^ (0x1D ^ 0x46)) & (134 + 160 - 22 + 34 ^ 38 + 104 - 11 + 54 ^ -" ".length())) != 0x0;
                }).collect(Collectors.toList());
                if (!matchingItems.isEmpty()) {
                    // Uses the first action name on the first matching ground item on the spot.
                    matchingItems.get(constants[0]).interact(SetupBirdSnareTask.actionNames[constants[0]]);
                    // Moves lastTick back by half the distance in tiles, e.g. 6 tiles away at tick
                    // 100 gives 97.
                    this.lastTick = this.getManager().getTickCounter().get() - local.distanceTo(freeSpot) / constants[3];
                    return constants[1] != 0;
                }
            }
            // The snare is only used from the inventory while standing on the free spot itself.
            if (!local.getWorldLocation().equals(freeSpot)) {
                Movement.walkTo(freeSpot);
                return constants[1] != 0;
            }
            final Item item = Inventory.getFirst(constants[4]);
            // With no matching item in the inventory, the task reports false.
            if (item == null) {
                return constants[0] != 0;
            }
            // Uses the second action name on the inventory item and stamps lastTick with the
            // current tick.
            item.interact(SetupBirdSnareTask.actionNames[constants[1]]);
            this.lastTick = this.getManager().getTickCounter().get();
            return constants[1] != 0;
        }
    }

    // Decrypts a Base64 Blowfish ciphertext, keyed with the MD5 digest of the given key.
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // The MD5 digest of the key gives a 16-byte Blowfish key.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(constants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure is printed and yields null, which then becomes the stored action name.
            ex.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[5];
        SetupBirdSnareTask.constants[0] = ("  ".length() & ~"  ".length());
        SetupBirdSnareTask.constants[1] = " ".length();
        SetupBirdSnareTask.constants[2] = 0x1a ^ 0x10;
        SetupBirdSnareTask.constants[3] = "  ".length();
        SetupBirdSnareTask.constants[4] = -(~0x1594 & 0x1dbd) & (~1 & 0x2f3f);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    static {
        // Must run first: initActionNames and decryptBlowfish read the constants array.
        initConstants();
        initActionNames();
    }

    private static void initActionNames() {
        // Two slots, one action for ground items and one for inventory items.
        SetupBirdSnareTask.actionNames = new String[SetupBirdSnareTask.constants[3]];
        SetupBirdSnareTask.actionNames[SetupBirdSnareTask.constants[0]] = xorDecode("NCUK", "xDsLR");
        SetupBirdSnareTask.actionNames[SetupBirdSnareTask.constants[1]] = decryptBlowfish("kgQblsxpQFE=", "heQDK");
    }

    // Decodes a Base64 string whose characters are XOR-ed with the repeating key.
    private static String xorDecode(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // The key index and the text index both start at 0 and rise together.
        int n = SetupBirdSnareTask.constants[0];
        final char[] charArray2 = s3.toCharArray();
        int n2 = charArray2.length;
        int n3 = SetupBirdSnareTask.constants[0];
        while (isLessThan(n3, n2)) {
            // The key repeats by modulo; with a five-character key, the sixth character uses
            // key[0] again.
            sb.append((char) (charArray2[n3] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++n3;
            "".length();
            if ("".length() >= (0x1F ^ 0x1E)) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    @Inject
    public SetupBirdSnareTask(final TrapTracker manager, final SquireHunterConfig squireHunterConfig) {
        super(manager, squireHunterConfig, TrapType.BIRDS);
        // A start of 0 means no step has been stamped yet.
        this.lastTick = 0L;
    }
}
