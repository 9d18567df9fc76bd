package core.observable;

/**
 * Single callback that observable values fire after their value changes.
 */
public interface Trigger {
    /**
     * Notify the associated observable value that it has changed.
     */
    void fire();
}
