package com.ixvevio.charting.visuals.renderableSeries;

import app.chart.series.SeriesDrawer;
import chart.render.Pen;
import chart.render.RenderSurface;
import chart.render.Stroke;
import chart.renderable.AxisRenderable;
import com.ixvevio.core.model.FloatValues;

/**
 * Stand-in for the chart vendor's series drawing manager, part of its renderer (which is not
 * rebuilt): it takes the series' points and lines and draws nothing.
 */
public final class SeriesDrawingManager implements SeriesDrawer {

    @Override
    public void beginRender(RenderSurface surface, AxisRenderable renderPassData) {
    }

    @Override
    public void drawSeriesPoints(Pen pen, FloatValues renderPassData, FloatValues data, boolean selected, boolean enableMargins, float strokeWidth) {
    }

    @Override
    public void drawLine(Stroke stroke, FloatValues renderPassData, FloatValues data, boolean selected, boolean enableMargins) {
    }

    @Override
    public void endRender() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void close() {
        dispose();
    }
}
