package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Checking Snare", priority = 1)
public class CheckSnareTask extends TrapTask {
    @Inject
    public CheckSnareTask(TrapTracker trapManager, SquireHunterConfig config) {
        super(trapManager, config, TrapType.BIRDS);
    }

    @Override
    public boolean executeTrap() {
        final Map<WorldPoint, HunterTrap> traps = getManager().getTraps();
        if (traps.isEmpty() || Players.getLocal().isAnimating() || Players.getLocal().isMoving()) {
            return false;
        }

        HunterTrap last = null;
        for (final WorldPoint trapLocation : traps.keySet()) {
            final HunterTrap foundTrap = traps.get(trapLocation);
            if (foundTrap.getState() == TrapState.FULL) {
                last = foundTrap;
            }
        }

        if (last == null) {
            return false;
        }

        final TileObject objectToCheck = TileObjects.getNearest(snare -> snare.getId() == 9348 || snare.getId() == 9373 || snare.getId() == 9379);
        if (objectToCheck == null) {
            return false;
        }

        objectToCheck.interact(actionNames[constants2[0]]);

        return true;
    }

    private static String[] actionNames;
    private static int[] constants2;

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String input, String key) {
        input = new String(java.util.Base64.getDecoder().decode(input.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        for (int i = constants2[0], keyIndex = constants2[0]; isLessThan(i, input.length()); i++, keyIndex++) {
            output.append((char) (input.charAt(i) ^ keyChars[keyIndex % keyChars.length]));
        }
        return String.valueOf(output);
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static void initConstants2() {
        constants2 = new int[5];
        constants2[0] = 0;
        constants2[1] = 1;
        constants2[2] = 9348;
        constants2[3] = 9373;
        constants2[4] = 9379;
    }

    private static void initActionNames() {
        actionNames = new String[constants2[1]];
        actionNames[constants2[0]] = xorDecode("", "");
    }

    static {
        initConstants2();
        initActionNames();
    }
}
