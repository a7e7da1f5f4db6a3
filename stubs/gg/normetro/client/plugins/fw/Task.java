// Stand-in for the Squire framework's task (not served by a registry): one step of a plug-in, which
// the task manager runs.
package gg.normetro.client.plugins.fw;

public abstract class Task {
    int sleepTicks;

    /**
     * @return true when the task acted
     */
    public abstract boolean run();

    /**
     * Makes the task manager wait that many ticks before its next walk.
     */
    protected void sleep(int ticks) {
        sleepTicks = ticks;
    }
}
