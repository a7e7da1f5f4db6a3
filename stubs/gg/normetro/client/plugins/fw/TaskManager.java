// Stand-in for the Squire framework's task manager (not served by a registry). On each game tick,
// unless it waits, it walks the tasks by descending priority (ties in the order listed). The first
// task that acts in a walk becomes the current task; a blocking task that acts ends the walk; a task
// that throws is logged and the walk goes on. When no task acts, the current task is the last one
// listed.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;

public class TaskManager {
    private static final Logger log = Logger.getLogger(TaskManager.class.getName());

    private final List<Task> tasks = new ArrayList<>();
    private Task last;
    private Task current;
    private int waitTicks;

    public void setTasks(List<Task> listed) {
        tasks.clear();
        tasks.addAll(listed);
        // A stable sort, so ties keep the order listed
        tasks.sort(Comparator.comparingInt(task -> -desc(task).priority()));
        last = listed.get(listed.size() - 1);
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        if (waitTicks > 0) {
            waitTicks--;
            return;
        }
        Task acted = null;
        for (Task task : tasks) {
            boolean ran;
            try {
                ran = task.run();
            } catch (RuntimeException e) {
                log.warning(desc(task).name() + " failed: " + e);
                continue;
            } finally {
                waitTicks = Math.max(waitTicks, task.sleepTicks);
                task.sleepTicks = 0;
            }
            if (ran && acted == null) {
                acted = task;
            }
            if (ran && desc(task).blocking()) {
                break;
            }
        }
        current = acted != null ? acted : last;
    }

    public String getCurrentTask() {
        return current == null ? null : desc(current).name();
    }

    private static TaskDesc desc(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
