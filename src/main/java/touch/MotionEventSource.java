package touch;

/**
 * A view whose motion events the chart's modifiers receive.
 */
public interface MotionEventSource {
}
