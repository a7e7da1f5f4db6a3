package app.hunter.trap;

import java.time.Duration;
import java.time.Instant;

import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;

public class HunterTrap {
    /**
     * The location the trap is placed in the world
     */
    private final WorldPoint location;

    /**
     * The current state of the trap
     */
    private TrapState state = TrapState.OPEN;

    /**
     * Starting point to calculate reset progress
     */
    private Instant placedAt = Instant.now();

    public Instant getPlacedAt() {
        return placedAt;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setState(TrapState state) {
        this.state = state;
    }

    private int objectId;

    private static boolean isNegative(int value) {
        return value < 0;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    /**
     * Time it takes before the trap resets
     */
    public static final Duration resetDuration = Duration.ofMinutes(1);

    public HunterTrap(GameObject object) {
        this.objectId = object.getId();
        this.location = object.getWorldLocation();
    }

    public TrapState getState() {
        return state;
    }

    /**
     * Calculate the progress of the trap reset
     * @return The progress
     */
    public double getProgress() {
        Duration duration = Duration.between(this.placedAt, Instant.now());
        return isNegative(duration.compareTo(resetDuration)) ? (double) duration.toMillis() / resetDuration.toMillis() : 1;
    }

    public WorldPoint getLocation() {
        return location;
    }

    public void reset() {
        this.placedAt = Instant.now();
    }
}
