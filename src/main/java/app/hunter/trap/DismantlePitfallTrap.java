/*
 * Runs as a blocking task that, when logs are in the inventory, finds a trap object through the
 * inherited findTrapObject and interacts with it using a stored action string. It returns true
 * only when that interaction was issued. The action string is built once at class load:
 * initIntConstants fills the index table first, then initStringConstants uses it to size the
 * string table and fill its single slot through decryptDes.
 */
package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

/**
 * Represents a task which dismantles a pitfall trap.
 */
@TaskDesc(name = "Dismantling Pitfall Trap", priority = 30, blocking = true)
public class DismantlePitfallTrap extends BaseTask {

	@Inject
	public DismantlePitfallTrap(TrapTracker trapTracker, SquireHunterConfig config) {
		super(trapTracker, config);
	}

	@Override
	protected boolean execute() {
		// Without logs there is nothing to do, so the task reports false and lets other tasks run.
		if (!Inventory.contains(LOGS_ID)) {
			return "".length() != 0;
		}

		if (findTrapObject("".length() != 0) != null) {
			if (!Inventory.contains(LOGS_ID)) {
				sleep(4);
				return "".length() != 0;
			}
		}
		final TileObject trapObject = findTrapObject(" ".length() != 0);
		if (trapObject == null) {
			return "".length() != 0;
		}

		// intConstants[1] is 0, so this uses the only slot of stringConstants.
		trapObject.interact(stringConstants[intConstants[1]]);
		return " ".length() != 0;
	}

	/**
	 * Decodes a Base64, DES-encrypted string using the truncated digest of the given key.
	 */
	private static String decryptDes(final String encoded, final String key) {
		try {
			// A DES key is 8 bytes, so the digest is cut to intConstants[4], which is 8.
			// intConstants[5] is 2, the value of Cipher.DECRYPT_MODE.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DismantlePitfallTrap.intConstants[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(DismantlePitfallTrap.intConstants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (final Exception ex) {
			// Any failure, such as an unknown algorithm, bad Base64 or bad padding, is printed and
			// turned into a null result instead of an exception.
			ex.printStackTrace();
		}
		return null;
	}

	static {
		// Int constants must be set first because initStringConstants reads intConstants for both
		// the array size and the slot index.
		initIntConstants();
		initStringConstants();
	}

	private static String[] stringConstants;
	private static int[] intConstants;

	private static void initIntConstants() {
		(intConstants = new int[6])[0] = " ".length();
		intConstants[1] = 0;
		intConstants[2] = 1511;
		intConstants[3] = 4;
		intConstants[4] = 8;
		intConstants[5] = "  ".length();
	}

	private static void initStringConstants() {
		(stringConstants = new String[DismantlePitfallTrap.intConstants[0]])[DismantlePitfallTrap.intConstants[1]] = decryptDes("", "");
	}
}
