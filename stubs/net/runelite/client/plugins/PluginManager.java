// Stand-in for the client's plug-in manager (not served by a registry): it does the client's part of
// loading a plug-in. It creates the plug-in, builds a Guice injector with the plug-in as a module and
// the client's services bound as singletons, starts it and registers it on the event bus; it also
// stops it.
package net.runelite.client.plugins;

import com.google.inject.Guice;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public class PluginManager {
    private final Client client;
    private final ConfigManager configManager;
    @Getter
    private final EventBus eventBus = new EventBus();
    @Getter
    private final OverlayManager overlayManager = new OverlayManager();

    public PluginManager(Client client, ConfigManager configManager) {
        this.client = client;
        this.configManager = configManager;
        Static.setClient(client);
    }

    public <T extends Plugin> T startPlugin(Class<T> type) throws ReflectiveOperationException {
        T plugin = type.getDeclaredConstructor().newInstance();
        plugin.injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
            binder.bind(type).toInstance(plugin);
        }, plugin);
        plugin.startUp();
        eventBus.register(plugin);
        return plugin;
    }

    public void stopPlugin(Plugin plugin) {
        eventBus.unregister(plugin);
        plugin.shutDown();
    }
}
