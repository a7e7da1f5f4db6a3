package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Checking net trap",
        priority = 20,
        blocking = true
)
public class NetTrapCheckTask extends TrapTask{

    @Inject
    public NetTrapCheckTask(TrapTracker tracker, SquireHunterConfig config) {
        super(tracker, config, TrapType.SALLIES);
    }

    @Override
    public boolean executeTrap() {
        Map<WorldPoint, HunterTrap> traps = getManager().getTraps();
        if (traps.isEmpty() && !Movement.shouldWalk()) {
            return (trapConstants[0]!=0);
        }
        if (getManager().canDismantleTrap()) {
            return (trapConstants[0]!=0);
        }
        HunterTrap fullTrap = null;
        for (WorldPoint point : traps.keySet()) {
            HunterTrap trap = traps.get(point);
            if (trap.getState() == TrapState.FULL) {
                fullTrap = trap;
            }
        }
        if (fullTrap == null) {
            return (trapConstants[0]!=0);
        }
        TileObject object = TileObjects.getNearest(
                trapConstants[2], trapConstants[4],
                trapConstants[6], trapConstants[8],
                trapConstants[10]
        );
        if (object == null) {
            return (trapConstants[0]!=0);
        }
        object.interact(trapStrings[trapConstants[0]]);
        sleep(trapConstants[3]);
        return (trapConstants[3]!=0);
    }

    private static String[] trapStrings;

    private static int trapConstants[];

    private static void initConstants() {
        trapConstants = new int[11];
        trapConstants[0] = (0x19 ^ 0xA) & ~(0xAA ^ 0xB9);
        trapConstants[1] = 0x80 ^ 0x85;
        trapConstants[2] = ~0xD1&9213;
        trapConstants[3] = " ".length();
        trapConstants[4] = ~0x4000&25370;
        trapConstants[5] = "  ".length();
        trapConstants[6] = -(~0x7030&32178) & (~0x4020&28607);
        trapConstants[7] = "   ".length();
        trapConstants[8] = -(~0x390&22426) & (~0x8C2&32751);
        trapConstants[9] = 130+55-155+106^(131+96-216+129);
        trapConstants[10] = ~0x2920&61245;
    }

    private static void initStrings() {
        trapStrings = new String[trapConstants[3]];
        trapStrings[trapConstants[0]] = decodeXor("", "");
    }
    // Decodes a Base64 string XOR-ed with the repeating key
    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder m = new StringBuilder();
        char[] c = key.toCharArray();
        int i = trapConstants[0];
        for (char i2 : data.toCharArray()) m.append((char) (i2 ^ c[i++ % c.length]));
        return String.valueOf(m);
    }
    static {
        initConstants();
        initStrings();
    }
}
