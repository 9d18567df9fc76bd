package annotation;

/**
 * The layer above or below the series on which a chart surface draws its annotations.
 */
public interface AnnotationSurface {
    void setBounds(int left, int top, int right, int bottom);
}
