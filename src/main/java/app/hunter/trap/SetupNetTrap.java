/*
 * Sets up a net trap for TrapType.SALLIES as a blocking task. It acts only when four conditions
 * hold: the tracker allows dismantling, walking is allowed, a small fishing net and a rope are
 * both carried, and the tracker's nearest trap object lies within TrapTracker.DISTANCE_FROM_TRAP
 * of the player. When they hold, it may turn on run and asks the tracker to dismantle traps if an
 * inventory item offers a stored action. It then interacts with the trap object and returns true.
 * The two stored action strings are filled once at class load, slot 0 through decryptDes and slot
 * 1 through decryptXor, after initIntConstants has set the indices.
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

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/**
 * Represents a task which sets up a net trap.
 */
@TaskDesc(name = "Setting up net trap", priority = 30, blocking = true)
public class SetupNetTrap extends TrapTask {

	@Inject
	public SetupNetTrap(TrapTracker trapTracker, SquireHunterConfig config) {
		super(trapTracker, config, TrapType.SALLIES);
	}

	@Override
	public boolean executeTrap() {
		// Both tracker permission and Movement.shouldWalk must hold, and either failing returns
		// false.
		if (!getManager().canDismantleTrap() || !Movement.shouldWalk()) {
			return "".length() != 0;
		}

		// Net and rope are both required, so missing either one skips the setup.
		if (!Inventory.contains(TrapTracker.SMALL_FISHING_NET_ID) || !Inventory.contains(TrapTracker.ROPE_ID)) {
			return "".length() != 0;
		}

		TileObject nearestTrapObject = getManager().getNearestTrapObject();
		// Distance is measured from the tracker's player location with distanceToHypotenuse. A
		// missing object, or one farther than DISTANCE_FROM_TRAP, ends the task with false.
		if (nearestTrapObject == null || nearestTrapObject.getWorldLocation()
			.distanceToHypotenuse(getManager().getPlayerLocation()) > TrapTracker.DISTANCE_FROM_TRAP) {
			return "".length() != 0;
		}

		// Run is switched on only when it is off and energy is above 15, so at exactly 15 it stays
		// off.
		if (!Movement.isRunEnabled() && Movement.getRunEnergy() > 15) {
			Movement.toggleRun();
		}

		// Any inventory item carrying the action in slot 1 triggers the tracker's dismantleTraps
		// before the trap object is used.
		Item dismantleItem = Inventory.getFirst(item -> item.hasAction(stringConstants[1]));
		if (dismantleItem != null) {
			getManager().dismantleTraps();
		}
		nearestTrapObject.interact(stringConstants[0]);

		return " ".length() != 0;
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	/**
	 * Decodes a Base64, DES-encrypted string using the truncated digest of the given key.
	 */
	private static String decryptDes(final String encoded, final String key) {
		try {
			// The digest is cut to intConstants[6], which is 8 bytes, the DES key length.
			// intConstants[5], which is 2, is Cipher.DECRYPT_MODE.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), SetupNetTrap.intConstants[6]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(SetupNetTrap.intConstants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Decodes a Base64 string and XORs it with the characters of the given key.
	 */
	private static String decryptXor(final String encoded, final String key) {
		// The Base64 bytes are read as UTF-8 first. Each resulting char is XORed with the key char
		// at keyIndex modulo the key length, so a three-char key is reused at positions 0, 1, 2,
		// 0, 1 for a five-char input.
		final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = SetupNetTrap.intConstants[0];
		final char[] decodedChars = decoded.toCharArray();
		for (int length = decodedChars.length, i = SetupNetTrap.intConstants[0]; isLess(i, length); ++i) {
			final char c = decodedChars[i];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			"".length();
			"".length();
		}
		return String.valueOf(sb);
	}

	static {
		// initIntConstants must run first, because the string table's size and slots come from
		// intConstants.
		initIntConstants();
		initStringConstants();
	}

	private static String[] stringConstants;
	private static int[] intConstants;

	private static void initIntConstants() {
		(intConstants = new int[7])[0] = 0;
		intConstants[1] = " ".length();
		intConstants[2] = 303;
		intConstants[3] = 954;
		intConstants[4] = 15;
		intConstants[5] = "  ".length();
		intConstants[6] = 8;
	}

	/**
	 * intConstants[5] is 2, giving one slot for each decoder, at indices 0 and 1.
	 */
	private static void initStringConstants() {
		(stringConstants = new String[SetupNetTrap.intConstants[5]])[SetupNetTrap.intConstants[0]] = decryptDes("", "");
		SetupNetTrap.stringConstants[SetupNetTrap.intConstants[1]] = decryptXor("", "");
	}
}
