package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(name = "Looting box trap", priority = 1)
public class LootBoxTrapTask extends TrapTask
{
    @Inject
    public LootBoxTrapTask(TrapTracker manager, SquireHunterConfig config)
    {
        super(manager, config, TrapType.CHINS);
    }

    @Override
    public boolean executeTrap()
    {
        List<TileItem> items = TileItems.getSurrounding(Players.getLocal().getWorldLocation(), constants7[0], constants7[3]);

        if (items == null || items.isEmpty())
        {
            return false;
        }

        items.stream().findFirst().ifPresent(item -> item.interact(strings[0]));

        return true;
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

    private static void initStrings() {
        strings = new String[constants7[1]];
        strings[constants7[2]] = blowfishDecrypt("", "");
    }
    private static void initConstants7() {

        constants7 = new int[5];

        constants7[0] = 3;
        constants7[1] = 1;
        constants7[2] = 0;
        constants7[3] = 10008;
        constants7[4] = " ".length() + " ".length();
    }

    private static int[] constants7;
    private static String[] strings;

    static {
        initConstants7();
        initStrings();
    }
}
