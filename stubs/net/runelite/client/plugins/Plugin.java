// Stand-in for the client's plug-in base (not served by a registry): a Guice module, so that a
// plug-in's @Provides methods bind, which the plug-in manager starts and stops.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

import lombok.Getter;

public abstract class Plugin implements Module {
    @Getter
    Injector injector;

    @Override
    public void configure(Binder binder) {
    }

    protected abstract void startUp();

    protected abstract void shutDown();
}
