package annotation;

/**
 * An annotation drawn on a chart surface against its axes; modifiers hear when the surface's
 * annotation collection changes.
 */
public interface AxisAnnotation {
}
