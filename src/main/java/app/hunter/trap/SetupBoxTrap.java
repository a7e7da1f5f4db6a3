package app.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.scene.Tiles;

@TaskDesc(name="Setup Box Trap", priority = 20, blocking = true)
public class SetupBoxTrap extends TrapTask
{
    // Menu actions, stored encrypted
    private static final String[] ACTIONS = {
        decrypt("RrYtaHiVG8A=", "qiULn"),
        decrypt("yOG/7Lzsuho=", "UkXzT")
    };

    private final TileArea chinSpot;
    // Teak and mahogany logs
    private final int[] logIds = {6333, 6332};
    // Clean guam, marrentill, tarromin and harralander
    private final int[] baitIds = {249, 251, 253, 255};
    private long lastActionTick = 0L;

    @Inject
    public SetupBoxTrap(TrapTracker trapTracker, SquireHunterConfig config)
    {
        super(trapTracker, config, TrapType.CHINS);
        this.chinSpot = getConfig().chinLocation();
    }

    private static String decrypt(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private boolean isIdle()
    {
        int anim = Players.getLocal().getAnimation();
        return anim == 5249 || anim == 1248;
    }

    private boolean tickManipulation()
    {
        // Knife
        Item knife = Inventory.getFirst(946);
        Item logs = Inventory.getFirst(logIds);
        if (logs != null && knife != null)
        {
            Inventory.getFirst(knife.getId()).useOn(logs);
            return true;
        }
        else
        {
            Item bait = Inventory.getFirst(baitIds);
            // Swamp tar
            Item swampTar = Inventory.getFirst(1939);
            if (bait != null && swampTar != null)
            {
                Inventory.getFirst(bait.getId()).useOn(swampTar);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean executeTrap()
    {
        Player local = Players.getLocal();
        if (!getManager().hasTrapSupplies() && local.getAnimation() != 5212)
            return false;

        if (local.getAnimation() == 5212 || local.getAnimation() == 5208)
        {
            if (getConfig().tickManipulation())
                tickManipulation();
            return true;
        }

        if (lastActionTick - 2 > getManager().getTickCounter().get())
        {
            Movement.walkTo(chinSpot.getLocation());
            return true;
        }

        if (getConfig().method() == TrapType.CHINS)
        {
            WorldPoint nearest = getManager().nearestFreeSpotFor(chinSpot);
            if (nearest == null)
                return false;

            Tile tile = Tiles.getAt(nearest);
            if (tile != null && tile.getGroundItems() != null)
            {
                // Box traps lying on the tile
                List<TileItem> boxTraps = tile.getGroundItems().stream().filter(x -> x.getId() == TrapTracker.BOX_TRAP_ID).collect(Collectors.toList());

                if (!boxTraps.isEmpty())
                {
                    boxTraps.get(0).interact(ACTIONS[0]);
                    lastActionTick = getManager().getTickCounter().get() - local.distanceTo(nearest) / 2;
                    return true;
                }
            }

            if (!local.getWorldLocation().equals(nearest))
            {
                Movement.walkTo(nearest, false);
                return true;
            }

            Item boxTrap = Inventory.getFirst(TrapTracker.BOX_TRAP_ID);
            if (boxTrap == null)
                return false;

            boxTrap.interact(ACTIONS[1]);
            lastActionTick = getManager().getTickCounter().get();
        }

        return true;
    }
}
