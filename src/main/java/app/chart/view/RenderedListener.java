package app.chart.view;

/**
 * Told by a chart surface when it has rendered a frame.
 */
public interface RenderedListener {
}
