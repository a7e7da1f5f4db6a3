package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping Items", priority = 1)
public class DropItemsTask extends TrapTask {
    @Inject
    public DropItemsTask(TrapTracker manager, SquireHunterConfig config) {
        super(manager, config, TrapType.BIRDS);
    }

    @Override
    protected boolean executeTrap() {
        if (Inventory.contains(9978)) {
            Inventory.getFirst(9978).interact(actionNames[constants4[1]]);
            return constants4[0] == 1;
        }

        if (Inventory.contains(526)) {
            if (getConfig().buryBones()) {
                Inventory.getFirst(526).interact(actionNames[constants4[0]]);
            } else {
                Inventory.getFirst(526).interact(actionNames[constants4[4]]);
            }
            return true;
        }

        return false;
    }

    private static String[] actionNames;
    private static int[] constants4;

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String input, String key) {
        input = new String(java.util.Base64.getDecoder().decode(input.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        for (int i = constants4[1], keyIndex = constants4[1]; isLessThan(i, input.length()); i++, keyIndex++) {
            output.append((char) (input.charAt(i) ^ keyChars[keyIndex % keyChars.length]));
        }
        return String.valueOf(output);
    }

    private static String aesDecrypt(String input, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants4[4], secretKey);

            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static void initConstants4() {
        constants4 = new int[6];
        constants4[0] = 1;
        constants4[1] = 0;
        constants4[2] = 9978;
        constants4[3] = 526;
        constants4[4] = 2;
        constants4[5] = 3;
    }

    private static void initActionNames() {
        actionNames = new String[constants4[5]];
        actionNames[constants4[1]] = xorDecode("", "");
        actionNames[constants4[0]] = aesDecrypt("", "");
        actionNames[constants4[4]] = aesDecrypt("", "");
    }

    static {
        initConstants4();
        initActionNames();
    }
}
