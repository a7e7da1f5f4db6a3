package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.util.List;

import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(name = "Looting bird snare", priority = 1)
public class LootSnareTask extends TrapTask {
    @Inject
    public LootSnareTask(TrapTracker trapManager, SquireHunterConfig config) {
        super(trapManager, config, TrapType.BIRDS);
    }

    @Override
    public boolean executeTrap() {
        final WorldPoint playerPoint = Players.getLocal().getWorldLocation();
        final List<TileItem> tileItems = TileItems.getSurrounding(playerPoint, constants5[0], new int[]{constants5[3]});

        if (isNull(tileItems) || tileItems.isEmpty()) {
            return false;
        }

        if (Players.getLocal().isAnimating()) {
            return false;
        }

        tileItems.stream().findFirst().ifPresent(item -> item.interact(actionNames[constants5[2]]));

        return constants5[1] == 1;
    }

    private static String[] actionNames;
    private static int[] constants5;

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String input, String key) {
        input = new String(java.util.Base64.getDecoder().decode(input.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        for (int i = constants5[2], keyIndex = constants5[2]; isLessThan(i, input.length()); i++, keyIndex++) {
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

    private static void initConstants5() {
        constants5 = new int[4];
        constants5[0] = 3;
        constants5[1] = 1;
        constants5[2] = 0;
        constants5[3] = 10006;
    }

    private static void initActionNames() {
        actionNames = new String[constants5[1]];
        actionNames[constants5[2]] = xorDecode("", "");
    }

    static {
        initConstants5();
        initActionNames();
    }
}
