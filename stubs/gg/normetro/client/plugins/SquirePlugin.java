// Stand-in for the Squire plug-in framework's base class (not served by a registry). On start it notes
// the start time, creates each task class of tasks() through the injector, registers the tasks whose
// TaskDesc says so, hands the tasks to the task manager, registers the manager and calls onStart();
// on stop it calls onStop() and unregisters them.
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {
    @Inject
    private EventBus eventBus;
    // Injected before the plug-in's own members, so they may take it when they are created
    @Inject
    @Getter
    private TaskManager manager;
    @Getter
    private Instant started;
    @Getter
    @Setter
    private boolean paintDisabled;
    private final List<Task> registered = new ArrayList<>();

    @Override
    protected void startUp() {
        started = Instant.now();
        List<Task> tasks = new ArrayList<>();
        for (Class<?> type : tasks()) {
            Task task = (Task) getInjector().getInstance(type);
            if (type.getAnnotation(TaskDesc.class).register()) {
                eventBus.register(task);
                registered.add(task);
            }
            tasks.add(task);
        }
        manager.setTasks(tasks);
        eventBus.register(manager);
        onStart();
    }

    @Override
    protected void shutDown() {
        onStop();
        registered.forEach(eventBus::unregister);
        registered.clear();
        eventBus.unregister(manager);
    }

    protected abstract Class<?>[] tasks();

    protected void onStart() {
    }

    protected void onStop() {
    }
}
