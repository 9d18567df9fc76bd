/*
 * RenderableSeriesBehavior for SeriesRendererBase series, with Object as its series info type.
 */
package chart.hittest;

import app.chart.series.SeriesRendererBase;

public final class PointSeriesBehavior extends RenderableSeriesBehavior<SeriesRendererBase, Object> {}
