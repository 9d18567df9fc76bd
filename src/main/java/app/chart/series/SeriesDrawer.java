/*
 * Draws series points and a connecting line onto a RenderSurface. ChartSeriesRenderer calls
 * beginRender, then drawSeriesPoints and drawLine, then endRender. The two FloatValues arguments
 * carry the x and y values.
 */
package app.chart.series;

import com.ixvevio.core.model.FloatValues;

import chart.render.Pen;
import chart.render.RenderSurface;
import chart.render.Stroke;
import chart.renderable.AxisRenderable;
import core.observable.Disposable2;

public interface SeriesDrawer extends Disposable2 {
    void beginRender(RenderSurface surface, AxisRenderable renderPassData);

    void drawSeriesPoints(Pen pen, FloatValues renderPassData, FloatValues data, boolean selected, boolean enableMargins, float strokeWidth);

    void drawLine(Stroke stroke, FloatValues renderPassData, FloatValues data, boolean selected, boolean enableMargins);

    void endRender();
}
