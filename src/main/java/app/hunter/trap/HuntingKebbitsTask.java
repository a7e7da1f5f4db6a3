package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Hunting kebbits",
        register = true
)
public class HuntingKebbitsTask extends TrapTask {

    private static final RectangularArea huntArea;
    private static final WorldPoint falconryPoint;

    private int lootTarget;
    private int nextRunEnergy = huntConstants[0];
    private boolean dialogPending;

    @Inject
    public HuntingKebbitsTask(TrapTracker tracker, SquireHunterConfig config) {
        super(tracker, config, TrapType.FALCONRY);
        lootTarget = huntConstants[1];
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        if (chatMessage.getType()!= ChatMessageType.PUBLICCHAT && chatMessage.getMessage().contains(huntStrings[huntConstants[12]])) {
            dialogPending = (huntConstants[3]!=0);
        }
        if (chatMessage.getType()!= ChatMessageType.PUBLICCHAT && chatMessage.getMessage().contains(huntStrings[huntConstants[7]])) {
            dialogPending = (huntConstants[3]!=0);
        }
    }

    @Override
    protected boolean executeTrap() {
        if (getConfig().method() != TrapType.FALCONRY) {
            return (huntConstants[2]!=0);
        }

        if (dialogPending) {
            return handleFalconryStep();
        }

        if (manageRun()) {
            return (huntConstants[3]!=0);
        }

        if (getConfig().buryBones()) {
            Item unnoted = Inventory.getFirst(huntStrings[huntConstants[2]]);
            if (unnoted != null) {
                unnoted.interact(huntStrings[huntConstants[3]]);
            }
        }

        List<Item> loot = Inventory.getAll(i -> i.getName().contains(huntStrings[huntConstants[15]]));
        if (!getConfig().buryBones()) {
            loot.addAll(Inventory.getAll(huntStrings[huntConstants[1]]));
        }

        if (loot.size() > lootTarget) {
            lootTarget = Rand.nextInt(huntConstants[3], huntConstants[4]);
            loot.forEach(i -> i.interact(huntStrings[huntConstants[14]]));
        }

        NPC target = Static.getClient().getHintArrowNpc();
        if (target != null && target.hasAction(huntStrings[huntConstants[5]])) {
            target.interact(huntStrings[huntConstants[6]]);
            return (huntConstants[3]!=0);
        }


        if (huntArea.getCenter().distanceTo(Players.getLocal()) > huntConstants[7]) {
            Movement.setDestination(huntArea.getCenter());
            return (huntConstants[3]!=0);
        }

        NPC prey = NpcFinder.findTarget();
        if (prey != null) {
            prey.interact(huntStrings[huntConstants[4]]);
            return (huntConstants[3]!=0);
        }

        return (huntConstants[3]!=0);
    }

    private boolean manageRun() {
        if (!Movement.isRunEnabled() &&
                Movement.getRunEnergy() > nextRunEnergy) {
            nextRunEnergy = Rand.nextInt(huntConstants[4], huntConstants[8]);
            Movement.toggleRun();
            return (huntConstants[3]!=0);
        }

        return (huntConstants[2]!=0);
    }

    private boolean handleFalconryStep() {
        if (Dialog.getText() != null &&
                Dialog.getText().contains(huntStrings[huntConstants[9]])) {
            dialogPending = (huntConstants[2]!=0);
            return (huntConstants[3]!=0);
        }

        if (Dialog.canContinue()) {
            Dialog.continueSpace();
            return (huntConstants[3]!=0);
        }

        if (Dialog.isViewingOptions()) {
            Dialog.chooseOption(s -> s.contains(huntStrings[huntConstants[13]]));
            return (huntConstants[3]!=0);
        }

        NPC npc = NPCs.getNearest(huntStrings[huntConstants[10]]);
        if (npc != null) {
            npc.interact(huntStrings[huntConstants[11]]);
            return (huntConstants[3]!=0);
        } else {
            if (falconryPoint.distanceTo(Players.getLocal()) > huntConstants[7]) {
                Movement.walkTo(falconryPoint);
                return (huntConstants[3]!=0);
            }
        }

        return (huntConstants[3]!=0);
    }

    private static String[] huntStrings;

    private static int huntConstants[];

    private static void initConstants() {
        huntConstants = new int[23];
        huntConstants[0] = 71+13- -83+43^150+59-117+106;
        huntConstants[1] = "  ".length();
        huntConstants[2] = (0xD2 ^ 0x91) & ~(0x67 ^ 0x24);
        huntConstants[3] = " ".length();
        huntConstants[4] = 38+84-21+51^(14+36- -20+87);
        huntConstants[5] = "   ".length();
        huntConstants[6] = 0x39 ^ 0x1B ^ (0x2D ^ 0xB);
        huntConstants[7] = 0x62 ^ 0x68;
        huntConstants[8] = 0x3D ^ 0x4 ^ (0x20 ^ 0x0);
        huntConstants[9] = 0xB5 ^ 0xB3;
        huntConstants[10] = 0x10 ^ 0x17;
        huntConstants[11] = 0xD4 ^ 0xBE ^ (0x8 ^ 0x6A);
        huntConstants[12] = 0x53 ^ 0x2E ^ (0xD9 ^ 0xAD);
        huntConstants[13] = 0x48 ^ 0x43;
        huntConstants[14] = 0x47 ^ 0x4B;
        huntConstants[15] = 5 ^ 8;
        huntConstants[16] = -(~0x1938&0x7BFA) & (~0x1000&31743);
        huntConstants[17] = ~0x2080&0x2E8A;
        huntConstants[18] = -(~0xA95&0x4AB7) & (~0x1098&23039);
        huntConstants[19] = -(~0x4440&21751) & (~0x6140&32759);
        huntConstants[20] = -(~0x1B5C&16351) & (~0x38&11775);
        huntConstants[21] = -(~0xD30&32189) & (~0&32414);
        huntConstants[22] = 0x4A ^ 0x33 ^ (0x1A ^ 0x6D);
    }
    // Decodes a Base64 DES-encrypted string whose key is derived from a digest of the given key
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.
                    getBytes(StandardCharsets.UTF_8)), huntConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    // Decodes a Base64 encrypted string using the full digest of the given key as cipher key
    private static String decryptWithDigestKey(String data, String key) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ""
            );
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    // Decodes a Base64 string XOR-ed with the repeating key
    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder m = new StringBuilder();
        char[] c = key.toCharArray();
        int k = huntConstants[2];
        for (char i2 : data.toCharArray()) m.append((char) (i2 ^ c[k++ % c.length]));
        return String.valueOf(m);
    }

    private static void initStrings() {
        huntStrings = new String[huntConstants[22]];
        huntStrings[huntConstants[2]] = decryptWithDigestKey("", "");
        huntStrings[huntConstants[3]] = decryptWithDigestKey("", "");
        huntStrings[huntConstants[1]] = decryptDes("", "");
        huntStrings[huntConstants[5]] = decryptDes("", "");
        huntStrings[huntConstants[6]] = decryptWithDigestKey("", "");
        huntStrings[huntConstants[4]] = decryptDes("", "");
        huntStrings[huntConstants[9]] = decodeXor("", "");
        huntStrings[huntConstants[10]] = decryptDes("", "");
        huntStrings[huntConstants[11]] = decryptWithDigestKey("", "");
        huntStrings[huntConstants[12]] = decodeXor("", "");
        huntStrings[huntConstants[7]] = decodeXor("", "");
        huntStrings[huntConstants[13]] = decryptWithDigestKey("", "");
        huntStrings[huntConstants[14]] = decryptWithDigestKey("", "");
        huntStrings[huntConstants[15]] = decodeXor("", "");
    }

    static {
        initConstants();
        initStrings();
        huntArea = new RectangularArea(
                new WorldPoint(huntConstants[16], huntConstants[17], huntConstants[2]),
                new WorldPoint(huntConstants[18], huntConstants[19], huntConstants[2])
        );
        falconryPoint = new WorldPoint(
                huntConstants[20], huntConstants[21], huntConstants[2]
        );
    }
}
