package app.hunter.trap;

/**
 * The kinds of hunting the plug-in can do; each task acts for one of them.
 */
public enum TrapType {
    BIRDS,
    CHINS,
    SALLIES,
    FALCONRY,
    PITFALL
}
