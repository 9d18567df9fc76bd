package app.chart.axis;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import java.util.List;
import java.util.Map;

import app.chart.RenderPass;
import app.chart.coordinates.ArrayConverter;
import app.chart.view.ChartSurface;
import app.services.ServiceLocator;
import chart.range.RangeCalculator;
import chart.render.DelegatingCanvas;
import chart.render.RenderContext;
import chart.render.RenderSurface;
import chart.render.TextStyle;
import chart.render2.AxisPainter;
import chart.render2.RenderSession;
import chart.render2.SessionRenderable;
import core.observable.NotifyingBoolean;
import core.observable.NotifyingValue;
import core.observable.TouchTarget;
import data.DataSource;
import lifecycle.Attachables;
import lock.RenderLock;
import messages.SurfaceResizedMessage;
import ranges.DoubleRange;
import ranges.Range;
import theme.ChartTheme;
import util.ChartUtils;

/**
 * The base of the chart's axes: the surface it is attached to, its layout view, its coordinate
 * mapper, and the attaching of its parts (animator, passes, data source) to its services.
 */
public abstract class AxisBase<T extends Comparable<T>> extends AxisCore<T> implements AxisModel, SessionRenderable {

    public final TickProvider axisLayout;
    public final ArrayConverter coordinates = new ArrayConverter();
    public ChartSurface chartSurface;
    public DataSource dataSource;

    /** A hidden axis takes no room and draws nothing; its ticks and range still work. */
    public final NotifyingBoolean axisVisible = new NotifyingBoolean(redrawListener, true);
    /** With auto ticks off the tick pass steps by majorDelta and minorDelta (Doubles). */
    public final NotifyingBoolean autoTicks = new NotifyingBoolean(new InvalidateListener(), true);
    public final NotifyingValue majorDelta = new NotifyingValue<>(new InvalidateListener());
    public final NotifyingValue minorDelta = new NotifyingValue<>(new InvalidateListener());
    /** The tick label and title text styles, from the theme. */
    public final NotifyingValue tickTextStyle = new NotifyingValue<>(redrawListener);
    public final NotifyingValue titleTextStyle = new NotifyingValue<>(redrawListener);
    /** Makes the views that show this axis' values (cursor and scrub labels). */
    public AxisViewProvider axisViewProvider;
    public final GridLinesRenderer gridLines = new GridLinesRenderer();
    /** The room the axis takes, which the chart's layout passes read after invalidateLayout. */
    public final ValueState layoutState = new ValueState();
    /** 0 horizontal, 1 vertical: set by the layout pass that holds the axis. */
    public int orientation;
    /** The side of the plot area, as LabelPosition. */
    public int alignment = LabelPosition.AUTO;
    public boolean xAxis;
    public boolean labelsClamped;
    /** The axis' visibility, as a View's (GONE: it takes no room). */
    public int labelVisibility = View.VISIBLE;

    public AxisBase(DoubleRange initialRange, TickProvider axisLayout) {
        super(initialRange);
        this.axisLayout = axisLayout;
        // Its parts (grid lines, label views) find the axis in its services.
        services.putByClass(AxisModel.class, this);
        if (axisLayout instanceof PopupLayout) {
            ((PopupLayout) axisLayout).mode = this;
        }
    }

    /** Requests a redraw; true also lays the chart out again. */
    public final void invalidateElement(boolean invalidate) {
        requestRedraw(invalidate);
    }

    /** Horizontal axes (x along the bottom or top). */
    @Override
    public boolean isLabelsVisible() {
        return orientation == 0;
    }

    /** A y axis laid out horizontally or an x axis laid out vertically. */
    @Override
    public boolean isTickVisible() {
        return isLabelsVisible() ^ xAxis;
    }

    /** The axis' start along its direction, less the plot area's: tick coordinates are the plot area's. */
    @Override
    public int getTickCount() {
        if (chartSurface == null) {
            return 0;
        }
        Rect plot = chartSurface.getRenderableSeriesArea().getLayoutRect();
        Rect own = getLayoutRect();
        return isLabelsVisible() ? own.left - plot.left : own.top - plot.top;
    }

    /**
     * Measures the room the axis takes beside the plot area. A hidden axis takes none, and a shown
     * one draws no ticks or labels yet (no tick or label renderer is attached to it), so none too.
     */
    @Override
    public void invalidateLayout() {
        layoutState.clear();
    }

    @Override
    public int getLabelOffset() {
        return alignment;
    }

    @Override
    public TickProvider getTickProvider() {
        return axisLayout;
    }

    @Override
    public boolean isInverted() {
        return labelsClamped;
    }

    @Override
    public void setInverted(boolean inverted) {
        labelsClamped = inverted;
    }

    @Override
    public LabelPlacement getLabelPosition() {
        return LabelPlacement.Auto;
    }

    @Override
    public void updateLayout() {
        requestRedraw(true);
    }

    @Override
    public AxisOrientation getOrientation() {
        return orientation == 0 ? AxisOrientation.Horizontal : AxisOrientation.Vertical;
    }

    @Override
    public void resetState() {
        layoutState.clear();
    }

    /** The gravity of the axis title. */
    @Override
    public int getPadding() {
        return Gravity.CENTER;
    }

    /** No tick label layout style is set; nothing reads one. */
    @Override
    public LabelStyle getLayoutStrategy() {
        return null;
    }

    @Override
    public ValueState getTickStyle() {
        return layoutState;
    }

    @Override
    public TextStyle getLabelStyle() {
        return (TextStyle) tickTextStyle.value;
    }

    @Override
    public TextStyle getTextStyle() {
        return (TextStyle) titleTextStyle.value;
    }

    /** The range to restore for a y axis: the range that fits its data within the given x mappers. */
    @Override
    public Range createLabelFormatter(Map<String, ArrayConverter> host) {
        return dataSource instanceof RangeCalculator ? ((RangeCalculator) dataSource).calculateAxisRange(host) : visibleRange;
    }

    @Override
    public void clearCache() {
        layoutState.clear();
    }

    /** The layout tells the axis whether it is an x axis. */
    @Override
    public void setVisible(boolean isXAxis) {
        xAxis = isXAxis;
    }

    @Override
    public boolean isFlipped() {
        return xAxis;
    }

    /** Whether the axis lies inside the plot area (no caller places one there). */
    @Override
    public boolean isAutoTicks() {
        return false;
    }

    @Override
    public AxisViewProvider getAxisBinding() {
        return axisViewProvider;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * After the layout: the mapper gets the axis' pixel length (y grows upwards, flipped
     * coordinates the other way) and the ticks, their coordinates and labels are computed.
     */
    @Override
    public void refresh2() {
        boolean horizontal = isLabelsVisible();
        int length = horizontal ? getLayoutWidth() : getLayoutHeight();
        boolean reversed = !horizontal ^ isLabelVisible();
        coordinates.horizontal = horizontal;
        coordinates.minOutput = reversed ? length : 0;
        coordinates.maxOutput = reversed ? 0 : length;
        getStyleFor(visibleRange);
        onUpdate();
    }

    /** The primary axis, which the modifiers follow: the first of its surface's axes. */
    @Override
    public boolean isAnimated() {
        if (chartSurface == null) {
            return true;
        }
        List axes = xAxis ? chartSurface.getXAxes() : chartSurface.getYAxes();
        return axes.isEmpty() || axes.get(0) == this;
    }

    @Override
    public void invalidateTicks() {
        onUpdate();
    }

    @Override
    public boolean isEnabled() {
        return axisVisible.value && labelVisibility != View.GONE;
    }

    /** Before drawing: the grid lines of the plot area at its laid out size. */
    @Override
    public void paint(RenderContext context, RenderSession session) {
        if (chartSurface != null) {
            Rect plot = chartSurface.getRenderableSeriesArea().getLayoutRect();
            gridLines.buildLines(plot.width(), plot.height());
        }
    }

    @Override
    public void renderTo(DelegatingCanvas canvas, RenderContext renderContext, AxisPainter painter) {
        gridLines.renderTo(canvas, renderContext, painter);
    }

    /** The axis' own ticks, labels and title: no renderer of them is attached (see invalidateLayout). */
    @Override
    public void draw(RenderSurface renderSurface, RenderContext renderContext) {
    }

    @Override
    public View getView() {
        return (View) axisLayout;
    }

    @Override
    public boolean hitTest(float x, float y) {
        return ChartUtils.containsPoint(getView(), x, y);
    }

    @Override
    public boolean dispatchTouch(PointF offset, TouchTarget parent) {
        ChartUtils.translateViewPoint(getView(), offset, parent);
        return false;
    }

    @Override
    public Context getContext() {
        return getView().getContext();
    }

    @Override
    public void updateValidity() {
    }

    @Override
    public RenderLock getLock() {
        return interactions;
    }

    @Override
    public boolean isValid() {
        return isRangeLocked();
    }

    @Override
    public void onDetach() {
        reset();
    }

    @Override
    public void clear() {
        layoutState.clear();
    }

    @Override
    public void dispose() {
        gridLines.dispose();
    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    public int getLayoutWidth() {
        return axisLayout.getLayoutWidth();
    }

    @Override
    public int getLayoutHeight() {
        return axisLayout.getLayoutHeight();
    }

    @Override
    public Rect getLayoutRect() {
        return axisLayout.getLayoutRect();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        axisLayout.setLayoutBounds(left, top, right, bottom);
    }

    /** The surface was resized: the axis is laid out again. */
    @Override
    public void attach(SurfaceResizedMessage message) {
        requestRedraw(true);
    }

    /** The axis' data changed: recomputes its ticks, their coordinates and their labels, in that order. */
    @Override
    public void onUpdate() {
        revision++;
        refreshPass(tickProvider);
        refreshPass(dataFormatter);
        refreshPass(labelFormatter);
    }

    private static void refreshPass(RenderPass pass) {
        if (pass != null && pass.isActive()) {
            pass.refresh();
        }
    }

    @Override
    public void requestRedraw(boolean invalidate) {
        ChartSurface surface = chartSurface;
        if (surface != null) {
            surface.refresh();
        }
    }

    @Override
    public void invalidate() {
        onUpdate();
        requestRedraw(true);
    }

    /**
     * The range that is shown, or with recalculate the range that fits the data of the series on
     * this axis (grown by growBy), from the axis' range calculator.
     */
    @Override
    public Range<T> getRangeFor(boolean recalculate) {
        if (!recalculate || !(dataSource instanceof RangeCalculator)) {
            return visibleRange;
        }
        RangeCalculator calculator = (RangeCalculator) dataSource;
        if (xAxis) {
            DoubleRange range = new DoubleRange();
            calculator.calculateRange(range, true);
            return (Range<T>) (Range) range;
        }
        return calculator.calculateAxisRange(null);
    }

    @Override
    public ArrayConverter getMarkerStyle() {
        return getStyleFor(visibleRange);
    }

    /** The axis' mapper set to the given data range; its pixel range is the axis' layout. */
    @Override
    public ArrayConverter getStyleFor(Range bounds) {
        coordinates.minInput = bounds.getMinimum();
        coordinates.maxInput = bounds.getMaximum();
        return coordinates;
    }

    @Override
    public String getFormat() {
        return getAxisId();
    }

    @Override
    public void apply(ChartTheme theme) {
        majorGridLineStyle.setValueIfEnabled(theme.getMajorGridLineStyle());
        minorgridStyle.setValueIfEnabled(theme.getMinorGridLineStyle());
        tickTextStyle.setValueIfEnabled(theme.getTickTextStyle());
        titleTextStyle.setValueIfEnabled(theme.getTitleTextStyle());
    }

    @Override
    public void setListener(ServiceLocator locator) {
        services.setListener(locator);
        chartSurface = locator.getService(ChartSurface.class);
        Attachables.attach(this, layoutStrategy);
        Attachables.attach(this, dataFormatter);
        Attachables.attach(this, tickProvider);
        Attachables.attach(this, labelFormatter);
        Attachables.attach(this, dataSource);
        Attachables.attach(this, gridLines);
        Attachables.attach(this, axisViewProvider);
    }

    @Override
    public void reset() {
        Attachables.detach(this, axisViewProvider);
        Attachables.detach(this, gridLines);
        Attachables.detach(this, dataSource);
        Attachables.detach(this, labelFormatter);
        Attachables.detach(this, tickProvider);
        Attachables.detach(this, dataFormatter);
        Attachables.detach(this, layoutStrategy);
        chartSurface = null;
        services.reset();
    }
}
