/*
 * Draws a series as points plus a connecting line through a SeriesDrawer taken from
 * serviceRegistry. updateCalculators copies the theme's mountain line stroke into strokeHolder and
 * its area fill into primaryCalculator. applyRenderState writes the held values into the
 * StrokeRenderable. renderSeries reads them back and issues the point and line draws between
 * beginRender and endRender. The inherited holders (strokeHolder, dataHolder, modeHolder,
 * scaleHolder) are the state shared among these methods.
 */
package app.chart.series;

import chart.hittest.CompositeHitTester;
import chart.hittest.InterpolatingHitTestProvider;
import chart.hittest.NearestSeriesHitTester;
import chart.hittest.RangeHitTester;
import chart.hittest.SelectableHitTester;
import chart.hittest.XyHitTester;
import chart.render.FillBrush;
import chart.render.Pen;
import chart.render.RenderContext;
import chart.render.RenderScopeMode;
import chart.render.RenderSurface;
import chart.render.SolidStroke;
import chart.render.StrokeStyle;
import chart.renderable.AxisRenderable;
import chart.renderable.StrokeRenderable;
import core.observable.NotifyingBoolean;
import core.observable.NotifyingValue;
import theme.ChartTheme;

/**
 * A renderer that renders a polyline object.
 */
public final class ChartSeriesRenderer extends PointSeriesRenderer {

    /**
     * Holds the FillBrush; getSelectedIndex and renderSeries cast its value to FillBrush.
     */
    public final NotifyingValue primaryCalculator;
    /**
     * Built with RenderScopeMode.PerScreen; renderSeries casts its value to RenderScopeMode when
     * it asks for the cached pen.
     */
    public final NotifyingValue secondaryCalculator;
    /**
     * Its boolean is copied into renderable.selected by applyRenderState.
     */
    public final NotifyingBoolean labelProvider;

    public ChartSeriesRenderer() {
        super(new StrokeRenderable(), new CompositeHitTester(
                new RangeHitTester(),
                new SelectableHitTester(),
                new XyHitTester()), new NearestSeriesHitTester());
        primaryCalculator = new NotifyingValue(dataSource);
        secondaryCalculator = new NotifyingValue(dataSource, RenderScopeMode.PerScreen);
        labelProvider = new NotifyingBoolean(dataSource);

        // Runs after the fields are built, as the last step of construction.
        setHitTestProvider(new InterpolatingHitTestProvider());
    }

    @Override
    public final void updateCalculators(ChartTheme theme) {
        // The stroke goes to strokeHolder and the fill goes to primaryCalculator, which is where
        // renderSeries and getSelectedIndex read them.
        SolidStroke stroke = theme.getMountainLineStyle();
        strokeHolder.setValueIfEnabled(stroke);

        FillBrush fill = theme.getMountainAreaFillStyle();
        primaryCalculator.setValueIfEnabled(fill);
    }

    @Override
    public final void applyRenderState() {
        StrokeRenderable renderPassData = (StrokeRenderable) renderable;
        // Stroke width comes from the held data value passed through the renderable's y axis.
        renderPassData.strokeWidth = renderPassData.yAxis.convert(dataHolder.value);
        renderPassData.selected = labelProvider.value;
        // true only in ClosedLines mode; Gaps gives false. The value reaches the drawer as its
        // enableMargins argument.
        renderPassData.dirty = (LineMode) this.modeHolder.value == LineMode.ClosedLines;
    }

    @Override
    public final int getSelectedIndex() {
        FillBrush fillStyle = (FillBrush) primaryCalculator.value;
        // Returns the fill's primary color, or -1 when no fill is set.
        return fillStyle != null ? fillStyle.getPrimaryColor() : -1;
    }

    @Override
    public final void renderSeries(RenderSurface surface, RenderContext context, AxisRenderable renderPassData) {
        float strokeWidth = this.scaleHolder.value;
        // A held scale of zero skips drawing entirely.
        if (strokeWidth == 0) {
            return;
        }

        StrokeStyle stroke = (StrokeStyle) strokeHolder.value;
        FillBrush fillStyle = (FillBrush) primaryCalculator.value;

        // Drawing happens when either the stroke or the fill is present and visible. Example: a
        // null stroke with a visible fill still draws.
        boolean shouldRender = (stroke != null && stroke.isVisible()) ||
                (fillStyle != null && fillStyle.isVisible());

        if (shouldRender) {
            StrokeRenderable renderPass = (StrokeRenderable) renderPassData;
            SeriesDrawer seriesDrawer = serviceRegistry.getService(SeriesDrawer.class);
            // beginRender must come before the draw calls and endRender after them.
            seriesDrawer.beginRender(surface, renderPassData);

            final Pen pen = context.getCachedPen(strokeWidth, fillStyle, (RenderScopeMode) this.secondaryCalculator.value);
            // Points are drawn with the cached pen before the line is drawn with the stroke.
            seriesDrawer.drawSeriesPoints(pen, renderPass.xValues, renderPass.yValues, renderPass.selected, renderPass.dirty, renderPass.strokeWidth);

            seriesDrawer.drawLine(context.getStroke(stroke, strokeWidth), renderPass.xValues, renderPass.yValues, renderPass.selected, renderPass.dirty);

            seriesDrawer.endRender();
        }
    }
}
