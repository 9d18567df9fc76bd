/*
 * Contract for radial renderers: draw a ScaleState pass, draw labels around a center, and reset
 * per-pass state so the same renderer can be used again.
 */
package app.chart.series;

import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;

import chart.renderable.Renderable;
import chart.renderable.ScaleState;
import chart.renderable.TextLabel;

public interface SeriesRenderer<TRenderPassData extends Renderable> {

    void draw(Canvas canvas, ScaleState renderPassData);

    void drawLabels(ArrayList<TextLabel> renderPassData, PointF center, float radius, float maxRadius);

    void reset();
}
