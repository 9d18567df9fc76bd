package touch;

/**
 * A view whose motion events the chart's modifiers receive.
 */
public interface MotionEventSource {
    void addGestureListener(DefaultMotionEventManager.Listener listener);

    void removeGestureListener(DefaultMotionEventManager.Listener listener);
}
