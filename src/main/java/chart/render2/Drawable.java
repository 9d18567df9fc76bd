package chart.render2;

/**
 * Marks a chart part that the renderer draws in its own pass.
 */
public interface Drawable {
}
