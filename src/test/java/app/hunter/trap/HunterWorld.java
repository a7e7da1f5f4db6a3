package app.hunter.trap;

import gg.normetro.hunter.SquireHunter;
import gg.normetro.hunter.SquireHunterConfig;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginManager;

/**
 * A game world laid out by a test, with Squire Hunter loaded into it as the client loads it.
 */
public class HunterWorld {
    public final Client client = new Client();
    public final ConfigManager config = new ConfigManager();
    public final PluginManager plugins = new PluginManager(client, config);
    public final Player player;
    public SquireHunter plugin;

    public HunterWorld(TrapType method, WorldPoint at) {
        player = new Player(at);
        client.setLocalPlayer(player);
        set("method", method);
    }

    /**
     * Call this after the constructor, because the method key is written before the plug-in
     * starts. tracker() and currentTask() work only after this call.
     */
    public HunterWorld start() throws ReflectiveOperationException {
        plugin = plugins.startPlugin(SquireHunter.class);
        return this;
    }

    public void set(String key, Object value) {
        config.setConfiguration(SquireHunterConfig.GROUP, key, value);
    }

    public TrapTracker tracker() {
        return plugin.getInjector().getInstance(TrapTracker.class);
    }

    public String currentTask() {
        return plugin.getManager().getCurrentTask();
    }

    public void post(Object event) {
        plugins.getEventBus().post(event);
    }

    /**
     * Posts a game tick.
     * @return what was sent on it and to which entity or tile, one pair an action
     */
    public List<List<Object>> tick() {
        // The client keeps every action ever sent. Noting the size before the tick marks where
        // this tick's actions begin, so actions from earlier ticks are left out of the result.
        List<Client.Action> sent = client.getSentActions();
        int before = sent.size();
        post(new GameTick());
        return sent.subList(before, sent.size()).stream()
                .map(action -> Arrays.asList(action.what(), action.target()))
                .collect(Collectors.toList());
    }

    public static List<Object> sent(String what, Object target) {
        return Arrays.asList(what, target);
    }

    /**
     * Adds the object without posting a spawn, so the tracker is not told about it. Tests use this
     * for objects that tasks find by searching, such as pits.
     */
    public GameObject object(int id, WorldPoint at) {
        GameObject object = new GameObject(id, "object " + id, at);
        client.getGameObjects().add(object);
        return object;
    }

    /**
     * Lays an object and posts its spawn, as the game server does.
     */
    public GameObject spawn(int id, WorldPoint at) {
        GameObject object = object(id, at);
        post(new GameObjectSpawned(object));
        return object;
    }

    public Item item(int id) {
        Item item = new Item(id, "item " + id);
        client.getInventory().add(item);
        return item;
    }

    public TileItem ground(int id, WorldPoint at) {
        TileItem item = new TileItem(id, "item " + id, at);
        client.getGroundItems().add(item);
        return item;
    }

    public NPC npc(String name, WorldPoint at) {
        NPC npc = new NPC(1, name, at);
        client.getNpcs().add(npc);
        return npc;
    }
}
