package app.hunter.trap;

public enum TrapState {
    /**
     * Laid and waiting
     */
    OPEN,
    /**
     * Holds a catch
     */
    FULL,
    /**
     * Came back empty
     */
    EMPTY,
    /**
     * Catching something
     */
    TRANSITION
}
