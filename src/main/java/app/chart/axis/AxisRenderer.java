/*
 * Single-method contract for painting an axis onto a delegating canvas with a render context and
 * an axis painter.
 */
package app.chart.axis;

import chart.render.DelegatingCanvas;
import chart.render.RenderContext;
import chart.render2.AxisPainter;

public interface AxisRenderer {

    void renderTo(DelegatingCanvas canvas, RenderContext renderContext, AxisPainter painter);

}
