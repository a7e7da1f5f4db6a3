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

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping items", priority = 100)
public class DropItemsTask2 extends BaseTask {
    private static int[] constants;
    private static String[] strings;

    @Override
    protected boolean execute() {
        if (getConfig().buryBones())
            Inventory.interact(item -> item.getName().toLowerCase().contains(strings[constants[2]]), strings[constants[0]]);
        else
            Inventory.dropAll(item -> item.getName().toLowerCase().contains(strings[constants[1]]));

        Inventory.dropAll(item -> item.getName().toLowerCase().contains(getTarget().getItemName().toLowerCase()));

        return constants[0] != 0;
    }

    @Inject
    public DropItemsTask2(TrapTracker trapTracker, SquireHunterConfig squireHunterConfig) {
        super(trapTracker, squireHunterConfig);
    }

    static {
        initConstants();
        initStrings();
    }

    // Decodes an encrypted string constant with DES.
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = (0x6C ^ 0x78) & ~(0x65 ^ 0x71);
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << "   ".length();
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = decryptBlowfish("",
                "");
        strings[constants[2]] = decryptDes("", "VPaeg");
    }

    // Decodes an encrypted string constant with Blowfish.
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
