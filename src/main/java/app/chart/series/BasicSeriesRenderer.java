/*
 * Fixes the SeriesRenderer render-pass type to ScaleState and adds no methods.
 */
package app.chart.series;

import chart.renderable.ScaleState;

public interface BasicSeriesRenderer extends SeriesRenderer<ScaleState> {

}
