package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Resetting bird snare", priority = 15, blocking = true)
public class ResetSnareTask extends TrapTask {
    @Inject
    public ResetSnareTask(TrapTracker trapManager, SquireHunterConfig config) {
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
            if (foundTrap.getState() == TrapState.EMPTY) {
                last = foundTrap;
            }
        }

        if (last == null) {
            return false;
        }

        final TileObject objectToInteract = TileObjects.getNearest(new int[]{constants3[2]});
        if (isNull(objectToInteract)) {
            return false;
        }

        objectToInteract.interact(actionNames[constants3[0]]);

        return constants3[1] == 1;
    }

    private static String[] actionNames;
    private static int[] constants3;

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String input, String key) {
        input = new String(java.util.Base64.getDecoder().decode(input.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        for (int i = constants3[0], keyIndex = constants3[0]; isLessThan(i, input.length()); i++, keyIndex++) {
            output.append((char) (input.charAt(i) ^ keyChars[keyIndex % keyChars.length]));
        }
        return String.valueOf(output);
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static void initConstants3() {
        constants3 = new int[3];
        constants3[0] = 0;
        constants3[1] = 1;
        constants3[2] = 9344;
    }

    private static void initActionNames() {
        actionNames = new String[constants3[1]];
        actionNames[constants3[0]] = xorDecode("", "");
    }

    static {
        initConstants3();
        initActionNames();
    }
}
