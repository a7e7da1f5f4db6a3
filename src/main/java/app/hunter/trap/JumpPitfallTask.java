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
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Jumping Pitfall Trap", priority = 20, blocking = true)
public class JumpPitfallTask extends BaseTask {
    private static String[] strings;
    private static int[] constants;

    @Override
    protected boolean execute() {
        TileObject tileObject = getPitfall();
        if (tileObject == null)
            return constants[0] != 0;
        NPC npc = getTargetNpc();
        if (npc == null)
            return constants[0] != 0;
        if (((GameObject) tileObject).getWorldArea().contains(npc.getWorldLocation()))
            return constants[0] != 0;
        tileObject.interact(strings[constants[0]]);
        // Wait longer when both the trap and the creature are right next to the player
        if (tileObject.distanceTo(Players.getLocal()) < constants[1]
                && npc.distanceTo(Players.getLocal()) < constants[1])
            this.sleep(constants[2]);
        else
            this.sleep(constants[1]);

        return constants[3] != 0;
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = (0xA5 ^ 0xA9) & ~(0x91 ^ 0x9D);
        constants[1] = "  ".length();
        constants[2] = 0xB5 ^ 0xB3;
        constants[3] = " ".length();
        constants[4] = " ".length() << "   ".length();
    }

    @Inject
    public JumpPitfallTask(TrapTracker trapTracker, SquireHunterConfig squireHunterConfig) {
        super(trapTracker, squireHunterConfig);
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = decryptDes("", "");
    }

    // Decodes an encrypted string constant with DES.
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], secretKeySpec);

            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    static {
        initConstants();
        initStrings();
    }
}
