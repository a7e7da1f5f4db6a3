// Example start, doing the game client's part and no more: it lays out a small game world, loads Squire
// Hunter through the plug-in manager stand-in with the trap type named on the command line, posts a few
// game ticks and prints, tick by tick, each action the plug-in sent and the lines of its info box.
// Between ticks it changes the world as the game server would, for walking and toggling run only.
package net.runelite.client;

import app.hunter.trap.BirdLocation;
import app.hunter.trap.TileArea;
import app.hunter.trap.TrapType;

import gg.normetro.hunter.SquireHunter;
import gg.normetro.hunter.SquireHunterConfig;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.components.LineComponent;

/**
 * With no argument the trap type is BIRDS, and a name that is not a TrapType constant makes
 * valueOf throw before any world is built. A walk puts the player straight onto its target tile
 * within the same tick, while a laid trap or a taken item leaves the world unchanged. Each tick
 * prints only the actions after the count taken before posting, because the client's list keeps
 * every action.
 */
public class HunterExample {
    private static final int TICKS = 6;

    public static void main(String[] args) throws ReflectiveOperationException {
        TrapType method = TrapType.valueOf(args.length > 0 ? args[0] : "BIRDS");
        WorldPoint start = method == TrapType.BIRDS ? BirdLocation.CRIMSON_SWIFTS.getPosition().dx(-2)
                : method == TrapType.CHINS ? TileArea.RED_CHINCHOMPAS.getLocation().dx(-2)
                : new WorldPoint(2550, 2900, 0);

        Client client = new Client();
        Player player = new Player(start);
        client.setLocalPlayer(player);
        client.getSkillLevels().put(Skill.HUNTER, 40);
        client.setRunEnergy(80);
        client.getInventory().addAll(List.of(new Item(10006, "Bird snare", "Lay"), new Item(10008, "Box trap", "Lay"),
                new Item(303, "Small fishing net"), new Item(954, "Rope"), new Item(1511, "Logs")));
        client.getGroundItems().addAll(List.of(new TileItem(303, "Small fishing net", start.dx(3), "Take"),
                new TileItem(954, "Rope", start.dx(3), "Take")));
        client.getGameObjects().addAll(List.of(new GameObject(9341, "Young tree", start.dx(2).dy(2), "Set-trap"),
                new GameObject(19227, "Pit", start.dy(3), "Trap")));
        client.getNpcs().addAll(List.of(new NPC(5531, "Spotted kebbit", start.dx(-3), "Catch"),
                new NPC(5553, "Spined larupia", start.dy(5), "Tease")));

        ConfigManager configManager = new ConfigManager();
        configManager.setConfiguration(SquireHunterConfig.GROUP, "method", method.name());
        PluginManager plugins = new PluginManager(client, configManager);
        SquireHunter plugin = plugins.startPlugin(SquireHunter.class);
        OverlayPanel infoBox = plugins.getOverlayManager().getOverlays().get(0);

        for (int tick = 1; tick <= TICKS; tick++) {
            int sent = client.getSentActions().size();
            plugins.getEventBus().post(new GameTick());
            System.out.println("tick " + tick);
            for (Client.Action action : client.getSentActions().subList(sent, client.getSentActions().size())) {
                System.out.println("  sent: " + action);
                if (action.what().equals("walk")) {
                    player.setWorldLocation((WorldPoint) action.target());
                } else if (action.what().equals("toggle run")) {
                    client.setRunEnabled(!client.isRunEnabled());
                }
            }
            infoBox.render(null);
            System.out.println("  info box: " + infoBox.getPanelComponent().getChildren().stream()
                    .filter(LineComponent.class::isInstance)
                    .map(line -> ((LineComponent) line).getRight())
                    .collect(Collectors.joining(" | ")));
            infoBox.getPanelComponent().getChildren().clear();
        }
        plugins.stopPlugin(plugin);
    }
}
