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

import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Getting a log")
public class GetLogTask extends BaseTask {
    private static String[] strings;
    private static int[] constants;

    @Override
    protected boolean execute() {
        TileObject tileObject = getTrap();
        if (tileObject != null) {
            NPC npc = getTargetNpc();
            if (npc == null && (npc = getFallbackNpc()) == null)
                return constants[0] != 0;
            // Only continue while the creature is inside the trap's area
            if (!((GameObject) tileObject).getWorldArea().contains(npc.getWorldLocation()))
                return constants[0] != 0;
        }
        if (Inventory.contains(constants[2]))
            return constants[0] != 0;

        tileObject = TileObjects.getNearest(object -> strings[constants[1]].equalsIgnoreCase(object.getName())
                && object.hasAction(strings[constants[3]]));
        if (tileObject == null)
            return constants[0] != 0;

        tileObject.interact(strings[constants[0]]);
        return constants[1] != 0;
    }

    static {
        initConstants();
        initStrings();
    }

    // Decodes a string constant by XOR-ing it with the key.
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (isLessThan(i, length)) {
            char c = chars[i];
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static void initStrings() {
        strings = new String[constants[4]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = decryptXor("",
                "");
        strings[constants[3]] = decryptDes("", "");
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    // Decodes an encrypted string constant with DES.
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Inject
    public GetLogTask(TrapTracker trapTracker, SquireHunterConfig squireHunterConfig) {
        super(trapTracker, squireHunterConfig);
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = (0xEF ^ 0xA9) & ~(0x61 ^ 0x27);
        constants[1] = " ".length();
        constants[2] = 0x5F2 ^ 0x15;
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = " ".length() << "   ".length();
    }
}
