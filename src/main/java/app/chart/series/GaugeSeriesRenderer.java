/*
 * Drives one gauge render pass. onSeriesChanged stores the point's startValue as gaugeRadius, and
 * applyRenderPassData copies it into ScaleState.scale. render fetches the SegmentRenderer service,
 * draws the arcs and segments, draws the labels when labelFormatter is active, and finally resets
 * the renderer.
 */
package app.chart.series;

import android.graphics.Canvas;

import java.util.ArrayList;

import app.chart.view.ScratchPointState;
import chart.hittest.PieHitTester;
import chart.renderable.Renderable;
import chart.renderable.ScaleState;
import chart.renderable.TextLabel;

public final class GaugeSeriesRenderer extends SeriesRendererBase {
    public float gaugeRadius;

    public GaugeSeriesRenderer() {
        super(new ScaleState(), new PieHitTester());
    }

    @Override
    public final void applyRenderPassData(Renderable renderPassData) {
        super.applyRenderPassData(renderPassData);
        ((ScaleState) renderPassData).scale = gaugeRadius;
    }

    @Override
    public void onSeriesChanged(ScratchPointState dataPoint) {
        gaugeRadius = dataPoint.startValue;
        super.onSeriesChanged(dataPoint);
    }

    @Override
    public void render(Canvas canvas) {
        ScaleState renderPassData = (ScaleState) this.renderData;
        SegmentRenderer segmentRenderer = services.getService(SegmentRenderer.class);
        segmentRenderer.draw(canvas, renderPassData);

        ArrayList<TextLabel> segments = renderPassData.points;
        // The held radius acts as the outward offset for visible segments and labels.
        float maxRadius = radiusHolder.value;
        segmentRenderer.drawSegments(segments, maxRadius);

        if (labelFormatter.isActive()) {
            // Labels sit halfway between gaugeRadius and baseRadius. Example: 80 and 120 give a
            // label radius of 100.
            float labelRadius = (gaugeRadius + baseRadius) * 0.5f;
            segmentRenderer.drawLabels(segments, center, labelRadius, maxRadius);
        }

        // Clears the renderer's per-pass state after each render.
        segmentRenderer.reset();
    }
}
