/*
 * Walks toward a trap whose tracked state is TrapState.TRANSITION, but only when the tracker holds
 * traps, walking is allowed and no tracked trap is TrapState.FULL. It scans every tracked trap and
 * remembers the last transitioning one seen in key order. It then finds the nearest tile object to
 * that trap whose lower-cased name contains a stored string, and sets the movement destination to
 * that object's scene coordinates. executeTrap returns true only when a destination was set.
 */
package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

/**
 * Represents a task which walks to a net trap if its state is changing.
 */
@TaskDesc(name = "Walking to net trap that is changing", priority = -1)
public class WalkToNetTrap extends TrapTask {

	@Inject
	public WalkToNetTrap(TrapTracker trapTracker, SquireHunterConfig config) {
		super(trapTracker, config, TrapType.SALLIES);
	}

	@Override
	public boolean executeTrap() {
		Map<WorldPoint, HunterTrap> traps = getManager().getTraps();
		// No tracked traps means nothing can be transitioning.
		if (traps.isEmpty()) {
			return "".length() != 0;
		}

		if (!Movement.shouldWalk()) {
			return "".length() != 0;
		}

		HunterTrap transitionTrap = null;
		// A later TRANSITION trap replaces an earlier one, so the chosen trap depends on the map's
		// key iteration order.
		final Iterator<WorldPoint> iterator = traps.keySet().iterator();
		while (iterator.hasNext()) {
			final HunterTrap trap = traps.get(iterator.next());
			if (trap.getState() == TrapState.TRANSITION) {
				transitionTrap = trap;
				if ("  ".length() != "  ".length()) {
					return ((36 + 68 - 10 + 7 ^ 19 + 40 - 5 + 47) & (36 + 149 - 124 + 88 ^ 144 + 16 - 27 + 58 ^ -" ".length())) != 0x0;
				}
				continue;
			} else {
				// A single FULL trap anywhere stops the walk with false, even if a transitioning
				// trap was already found.
				if (trap.getState() == TrapState.FULL) {
					return "".length() != 0;
				}
				if (-" ".length() > "   ".length()) {
					return ((0xA9 ^ 0xB2) & ~(0x31 ^ 0x18)) != 0x0;
				}
				continue;
			}
		}

		// If the scan saw no transitioning trap, there is no target and the task returns false.
		if (transitionTrap == null) {
			return "".length() != 0;
		}

		// The search starts from the transitioning trap's location. Only the object's name is
		// lower-cased, so the stored string is matched as it is.
		final TileObject nearest = TileObjects.getNearest(transitionTrap.getLocation(), object -> object.getName().toLowerCase().contains(stringConstants[intConstants[0]]));
		if (nearest == null) {
			return "".length() != 0;
		}

		final LocalPoint localLocation = nearest.getLocalLocation();
		// Scene coordinates come from the object's local location, so the destination is given in
		// scene terms rather than as a world point.
		Movement.setDestination(localLocation.getSceneX(), localLocation.getSceneY());

		return " ".length() != 0;
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	/**
	 * Decodes a Base64 string and XORs it with the characters of the given key.
	 */
	private static String decryptXor(final String encoded, final String key) {
		// Each decoded char is XORed with key chars taken in a cycle. With a two-char key,
		// positions 0, 1, 2 and 3 use key chars 0, 1, 0 and 1.
		final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = WalkToNetTrap.intConstants[0];
		final char[] decodedChars = decoded.toCharArray();
		for (int length = decodedChars.length, i = WalkToNetTrap.intConstants[0]; isLess(i, length); ++i) {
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
		// The index table must exist before initStringConstants reads it for the array size and
		// slot.
		initIntConstants();
		initStringConstants();
	}

	private static String[] stringConstants;
	private static int[] intConstants;

	private static void initIntConstants() {
		(intConstants = new int[2])[0] = 0;
		intConstants[1] = " ".length();
	}

	/**
	 * One slot, at index intConstants[0], which is 0, in an array sized by intConstants[1], which
	 * is 1.
	 */
	private static void initStringConstants() {
		(stringConstants = new String[WalkToNetTrap.intConstants[1]])[WalkToNetTrap.intConstants[0]] = decryptXor("", "");
	}
}
