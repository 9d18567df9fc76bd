package touch;

/**
 * The motion event manager that a chart surface registers; its listeners are the surface's
 * gesture listeners.
 */
public final class DefaultMotionEventManager implements MotionEventManager {

    /** A gesture listener that a chart surface tells of its motion events. */
    public interface Listener extends MotionEventListener {
    }
}
