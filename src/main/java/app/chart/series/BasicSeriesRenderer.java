package app.chart.series;

import chart.renderable.Renderable;

/**
 * Renderer for plain Renderable pass data with no extra methods.
 */
public interface BasicSeriesRenderer extends SeriesRenderer<Renderable> {

}
