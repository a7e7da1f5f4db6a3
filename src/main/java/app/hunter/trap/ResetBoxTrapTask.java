package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Resetting box trap", priority = 15)
public class ResetBoxTrapTask extends TrapTask
{
    @Inject
    public ResetBoxTrapTask(TrapTracker manager, SquireHunterConfig config)
    {
        super(manager, config, TrapType.CHINS);
    }

    @Override
    public boolean executeTrap()
    {
        // Do nothing while the player plays animation 5212
        if (isEqual(Players.getLocal().getAnimation(), constants6[0]))
        {
            return false;
        }

        // Only full or empty traps need handling; the one with the most progress comes first
        HunterTrap trap = getManager().getTraps().values().stream()
                .filter(t -> isSame(t.getState(), TrapState.FULL) || isSame(t.getState(), TrapState.EMPTY))
                .min(Comparator.comparing(t -> -t.getProgress()))
                .orElse(null);

        if (isNull(trap))
        {
            return false;
        }

        TileObject firstAt = TileObjects.getFirstAt(trap.getLocation(), object -> object.hasAction(strings[2]));

        if (isNull(firstAt))
        {
            return false;
        }

        firstAt.interact(isSame(trap.getState(), TrapState.FULL) ? strings[0] : strings[1]);

        return true;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static String xorDecode(String encoded, String key) {

        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(result);
    }
    private static String blowfishDecrypt(String encryptedData, String key) {

        try {
            SecretKeySpec skey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            var cipher = Cipher.getInstance("Blowfish");
            cipher.init(2, skey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception oof) {
            oof.printStackTrace();
        }

        return null;
    }

    private static String[] strings;
    private static int[] constants6;

    static {
        initConstants6();
        initStrings();
    }

    private static void initConstants6() {

        constants6 = new int[5];

        constants6[0] = -17280 + 22492;
        constants6[1] = 0;
        constants6[2] = 1;
        constants6[3] = 2;
        constants6[4] = 3;
    }

    private static void initStrings()
    {
        strings = new String[constants6[4]];
        strings[constants6[1]] = blowfishDecrypt("", "");
        strings[constants6[2]] = xorDecode("", "");
        strings[constants6[3]] = blowfishDecrypt("", "jANUV");
    }
}
