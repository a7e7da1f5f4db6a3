package app.hunter.trap;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.hunter.SquireHunterConfig;

public abstract class TrapTask extends Task {
    private TrapType trapType;
    private final TrapTracker manager;
    private final SquireHunterConfig config;

    public TrapTask(TrapTracker manager, SquireHunterConfig config, TrapType trapType) {
        this.manager = manager;
        this.config = config;
        this.trapType = trapType;
    }

    @Override
    public boolean run() {
        if (isNotSame(config.method(), trapType)) {
            return false;
        }

        return executeTrap();
    }

    /**
     * Execute the trap task to be executed
     * @return If the trap task has been successfully executed
     */
    protected abstract boolean executeTrap();

    private static boolean isNotSame(Object first, Object second) {
        return first != second;
    }

    public TrapTracker getManager() {
        return manager;
    }

    public SquireHunterConfig getConfig() {
        return config;
    }
}
