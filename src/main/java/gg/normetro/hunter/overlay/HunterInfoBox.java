/*
 * Draws a bottom-left panel with a title, a left/right text pair, elapsed run time, the current
 * task and the Hunter gain count with an hourly rate. Label text comes from a static array filled
 * once when the class loads. Two helpers decrypt Base64 input with a key hashed from a passphrase,
 * and a third XORs Base64-decoded text against a repeating passphrase. Run time and rate both
 * measure from the plugin's start instant, and nothing is drawn while the plugin reports paint
 * disabled.
 */
package gg.normetro.hunter.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.hunter.SquireHunter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class HunterInfoBox extends OverlayPanel {
    private final TaskManager taskManager;
    private final SquireHunter plugin;

    @Inject
    private HunterInfoBox(SquireHunter plugin)  {
        this.plugin = plugin;
        this.taskManager = plugin.getManager();
        this.setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    /**
     * Scales the count to one hour by multiplying by 3,600,000 ms and dividing by elapsed ms. For
     * example, 50 gains after 1,800,000 ms gives 50 * 3,600,000 / 1,800,000 = 100. A zero duration
     * returns 0 instead of dividing, and the double result is cast to int before widening to long.
     */
    public long perHour(int totalGained)
    {
        Duration timeSinceStart = Duration.between(this.plugin.getStarted(), Instant.now());

        if (!(timeSinceStart.isZero())) {
            return (int) ((double) totalGained * Duration.ofHours(1).toMillis() / timeSinceStart.toMillis());
        }

        return 0;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null skips drawing for this frame before any rows are added.
        if (this.plugin.isPaintDisabled()) {
            return null;
        }

        final Duration duration = Duration.between(this.plugin.getStarted(), Instant.now());
        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_YELLOW)
                .text(labels[0])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[1])
                .right(labels[2])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[3])
                .right(Time.format(duration))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[4])
                .right(taskManager.getCurrentTask())
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[5])
                .right(this.plugin.getGainCount() + " (" + perHour(this.plugin.getGainCount()) + "/hr)")
                .build());
        // Sets the preferred width to 278 pixels, then the base render lays out the rows added
        // above.
        panelComponent.setPreferredSize(new Dimension(278, 0));
        return super.render(graphics);
    }

    /**
     * Each index feeds one render row: 0 is the title, 1 and 2 a left/right pair, 3 the run-time
     * label, 4 the task label and 5 the gains label. A decoder that returns null leaves its slot
     * null.
     */
    private static String[] labels;
    static {

        labels = new String[6];
        labels[0] = decryptAes("", "");
        labels[1] = decryptAes("", "");
        labels[2] = decryptDes("", "");
        labels[3] = decodeXor("", "");
        labels[4] = decryptDes("", "");
        labels[5] = decodeXor("", "");
    }

    /**
     * The key is the full digest of the UTF-8 passphrase, so its length is fixed by the digest
     * algorithm. The input is Base64 decoded before decryption, and the output is read back as
     * UTF-8.
     */
    private static String decryptAes(String data, String passphrase)
    {
        try
        {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            data = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return data;
        }
        catch (Exception e)
        {
            // Any failure, such as bad Base64, a wrong key or bad padding, is printed, and the
            // method then falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String data, String passphrase)
    {
        try
        {
            // DES takes an 8-byte key, so Arrays.copyOf keeps only the first 8 digest bytes.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            data = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return data;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static String decodeXor(String encodedData, String passphrase)
    {
        // Base64 is undone first, so the XOR below works on the chars of that UTF-8 text rather
        // than on raw bytes.
        encodedData = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        final char[] passChars = passphrase.toCharArray();
        int keyIndex = 0;
        for (char c : encodedData.toCharArray())
        {
            // Key characters repeat. With a 3-char passphrase, characters 0, 3 and 6 use key char
            // 0, and characters 1, 4 and 7 use key char 1.
            decoded.append((char) (c ^ passChars[keyIndex % passChars.length]));
            ++keyIndex;
        }
        return String.valueOf(decoded);
    }
}
