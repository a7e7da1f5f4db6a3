/*
 * Acts as a blocking trap task for TrapType.SALLIES that looks for rope or small fishing net items
 * lying near the player and interacts with the first one found, using a stored action string.
 * executeTrap returns true only after issuing that interaction, so an empty search lets other
 * tasks run. The action string is filled once during class initialization. initIntConstants runs
 * before initStringConstants, which reads the index table.
 */
package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;

/**
 * Represents a task which loots items from a failed trap.
 */
@TaskDesc(name = "Looting items from a failed trap", priority = 50, blocking = true)
public class LootFailedTrap extends TrapTask {

	@Inject
	public LootFailedTrap(TrapTracker trapTracker, SquireHunterConfig config) {
		// TrapType.SALLIES is handed to TrapTask together with the shared tracker and config.
		super(trapTracker, config, TrapType.SALLIES);
	}

	@Override
	public boolean executeTrap() {

		WorldPoint playerLocation = Players.getLocal().getWorldLocation();

		// Searches around the player's current tile, limited by TrapTracker.DISTANCE_FROM_TRAP,
		// for items matching either the rope id or the small fishing net id.
		List<TileItem> tileItems = TileItems.getSurrounding(playerLocation,
			TrapTracker.DISTANCE_FROM_TRAP,
			TrapTracker.ROPE_ID,
			TrapTracker.SMALL_FISHING_NET_ID
		);
		// A null list is treated like an empty one, and both cases return false.
		if (tileItems == null || tileItems.isEmpty()) {
			return "  ".equals(" ".repeat(0));
		}
		// Only the first item of the list is used. intConstants[2] is 0, the only slot of
		// stringConstants.
		tileItems.stream().findFirst().ifPresent(item -> item.interact(stringConstants[intConstants[2]]));
		return " ".length() != 0;
	}

	/**
	 * Decodes a Base64, Blowfish-encrypted string using the digest of the given key.
	 */
	private static String decryptBlowfish(final String encoded, final String key) {
		try {
			// The full digest becomes the Blowfish key. intConstants[1], which is 2, selects
			// Cipher.DECRYPT_MODE.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(LootFailedTrap.intConstants[1], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (final Exception ex) {
			// Any failure is printed and yields null rather than an exception.
			ex.printStackTrace();
		}
		return null;
	}

	static {
		initIntConstants();
		initStringConstants();
	}

	private static String[] stringConstants;
	private static int[] intConstants;

	private static void initIntConstants() {
		(intConstants = new int[6])[0] = (0xC8 ^ 0xC4);
		intConstants[1] = "  ".length();
		intConstants[2] = 0;
		intConstants[3] = 954;
		intConstants[4] = " ".length();
		intConstants[5] = 303;
	}

	/**
	 * intConstants[4] is 1 and intConstants[2] is 0, so the table gets one slot and this fills it.
	 */
	private static void initStringConstants() {
		(stringConstants = new String[LootFailedTrap.intConstants[4]])[LootFailedTrap.intConstants[2]] = decryptBlowfish("", "");
	}
}
