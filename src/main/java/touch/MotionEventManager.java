package touch;

/**
 * The chart surface's service for the motion events of its gesture listeners.
 */
public interface MotionEventManager {
}
