package annotation;

/**
 * An annotation of a chart surface, held in its annotation collection: drawn against the axes
 * whose ids it names, on the layer below (2) or above the series.
 */
public interface Annotation {
    String getXAxisId();

    String getYAxisId();

    int getSurfaceType();

    /** Places the annotation again against its axes. */
    void update();

    /** The surface was touched. */
    void onSurfaceTouched();
}
