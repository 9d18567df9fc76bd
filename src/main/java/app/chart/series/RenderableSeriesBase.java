package app.chart.series;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.chart.axis.AxisModel;
import app.chart.coordinates.ArrayConverter;
import app.chart.interaction.ChartInteraction;
import app.chart.view.ChartSurface;
import chart.hittest.HitTestBehavior;
import chart.hittest.HitTestProvider;
import chart.hittest.HitTestResult;
import chart.hittest.NearestPointHitTester;
import chart.render.DelegatingCanvas;
import chart.render.RenderContext;
import chart.render.RenderSurface;
import chart.render2.RenderSession;
import chart.renderable.AxisRenderable;
import core.observable.NotifyingDouble;
import core.observable.NotifyingValue;
import core.observable.UpdateSuspender;
import events.SeriesListener;
import lifecycle.Attachables;
import lock.RenderLock;
import messages.ContextService;
import model.IndexRange;
import ranges.DoubleRange;
import ranges.Range;
import series.DataSeries;
import series.UpdateListener;
import theme.ChartTheme;

/**
 * The base of the x/y series that a chart surface draws (the base that `PointSeriesRenderer`
 * extends). Each render pass it fills its
 * render data from its data series: the points in the x axis' visible range, resampled, mapped to
 * pixels through both axes; then the subclass draws them. It is hit tested through its behaviour
 * (hit or not) and its nearest-point tester (which point).
 */
public abstract class RenderableSeriesBase extends BaseSeries implements ChartSeriesModel {
    public static final String DEFAULT_AXIS_ID = "DefaultAxisId";

    public final AxisRenderable renderable;
    public final HitTestBehavior hitTestBehavior;
    public final NearestPointHitTester nearestHitTester;
    public final NotifyingValue strokeHolder;
    public final NotifyingDouble dataHolder;
    public final NotifyingValue modeHolder;
    public final ArrayList<SeriesListener> listeners = new ArrayList<>();
    public final UpdateListener dataListener = this::refresh;
    public HitTestProvider hitTestProvider;
    public DataSeries dataSeries;
    public AxisModel xAxis;
    public AxisModel yAxis;
    public String xAxisId = DEFAULT_AXIS_ID;
    public String yAxisId = DEFAULT_AXIS_ID;
    public ChartInteraction interaction;
    /** Whether hit tests take the series (the scrub tooltip takes only interactive series): true unless a modifier clears it. */
    public boolean interactive = true;

    public RenderableSeriesBase(AxisRenderable renderable, HitTestBehavior behavior, NearestPointHitTester hitTester) {
        this.renderable = renderable;
        this.hitTestBehavior = behavior;
        this.nearestHitTester = hitTester;
        strokeHolder = new NotifyingValue(dataSource);
        // The baseline value (the y that an area is filled down to).
        dataHolder = new NotifyingDouble(dataSource, 0d);
        modeHolder = new NotifyingValue(dataSource, LineMode.Gaps);
        serviceRegistry.registerService(ChartSeriesModel.class, this);
    }

    /** Copies the points of the index range that `canRender` filled into the render data. */
    public abstract void resampleData(AxisRenderable renderable, DataSeries dataSeries) throws Exception;

    /** Sets the subclass' own render data once the points are mapped to pixels. */
    public abstract void applyRenderState();

    public abstract void updateCalculators(ChartTheme theme);

    public abstract void renderSeries(RenderSurface surface, RenderContext context, AxisRenderable renderPassData);

    public final void setDataSeries(DataSeries series) {
        DataSeries old = dataSeries;
        if (old == series) return;
        if (old != null) old.removeListener(dataListener);
        dataSeries = series;
        if (series != null) series.addListener(dataListener);
        refresh();
    }

    public final void setHitTestProvider(HitTestProvider provider) {
        if (hitTestProvider == provider) return;
        Attachables.detach(this, hitTestProvider);
        hitTestProvider = provider;
        Attachables.attach(this, provider);
    }

    @Override
    public final void refresh() {
        if (!isActive() || UpdateSuspender.hasSuspenders(this)) return;
        ChartSurface surface = serviceRegistry.getService(ChartSurface.class);
        if (surface != null) surface.refresh();
    }

    @Override
    public final void setListener(app.services.ServiceLocator services) {
        serviceRegistry.setListener(services);
        hitTestBehavior.setListener(serviceRegistry);
        nearestHitTester.setListener(serviceRegistry);
        Attachables.attach(this, hitTestProvider);
    }

    @Override
    public final void reset() {
        Attachables.detach(this, hitTestProvider);
        nearestHitTester.reset();
        hitTestBehavior.reset();
        serviceRegistry.reset();
    }

    @Override
    public final void apply(ChartTheme theme) {
        updateCalculators(theme);
    }

    @Override
    public final void setAxes(AxisModel xAxis, AxisModel yAxis, RenderSession session) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    /** Fills the render data for this pass (nothing to draw when hidden or without data). */
    @Override
    public final void paint(RenderContext context, RenderSession session) {
        AxisRenderable renderData = renderable;
        RenderLock lock = renderData.getLock();
        lock.writeLock();
        try {
            renderData.clear();
            DataSeries series = dataSeries;
            if (series == null || xAxis == null || yAxis == null || !isVisible()) return;
            ArrayConverter xMapper = xAxis.getMarkerStyle();
            renderData.attach(xMapper, yAxis.getMarkerStyle(), session.mode);
            RenderLock dataLock = series.getLock();
            dataLock.readLock();
            try {
                if (renderData.canRender(series, xMapper)) {
                    resampleData(renderData, series);
                    renderData.setFlags(series.isSorted(), series.isUniform());
                    if (renderData.isValid()) applyRenderState();
                }
            } finally {
                dataLock.readUnlock();
            }
        } catch (Exception e) {
            Log.e("Exception", null, e);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public final void draw(DelegatingCanvas canvas, RenderContext context) {
        AxisRenderable renderData = renderable;
        RenderLock lock = renderData.getLock();
        lock.readLock();
        try {
            if (isVisible() && renderData.isValid()) renderSeries(canvas, context, renderData);
        } finally {
            lock.readUnlock();
        }
    }

    /** Hit tests the pixel (x, y): the nearest point first, then whether the series is hit. */
    @Override
    public final void applyTransformation(HitTestResult result, float x, float y) {
        result.clear();
        if (!renderable.isValid()) return;
        nearestHitTester.hitTestPoint(result, x, y);
        hitTestBehavior.hitTest(result);
    }

    /**
     * The range of the y values. The contract's range, axis and title names are swapped against
     * their readers, which fix the meanings: an x axis' range calculator (`isFlipped()` is "is an x
     * axis") matches `getTitle()` and reads `getYRange()`, a y axis' matches `getSubtitle()`, looks up
     * `getYAxis()` among the x axes and reads `getNearestPoint`, the hit test maps `getYRange()` with
     * the x axis, and the tooltip formats a y value with `getAxis()`.
     */
    @Override
    public final Range getXRange() {
        return dataSeries != null ? rangeOf(dataSeries.getYValues(), 0, Integer.MAX_VALUE) : null;
    }

    /** The range of the x values (see {@link #getXRange()}). */
    @Override
    public final Range getYRange() {
        return dataSeries != null ? rangeOf(dataSeries.getXValues(), 0, Integer.MAX_VALUE) : null;
    }

    /** The y range of the points in the x axis' visible range. */
    @Override
    public final Range getNearestPoint(ArrayConverter xAxisModel) {
        if (dataSeries == null) return null;
        IndexRange indices = new IndexRange();
        dataSeries.fillRange(indices, xAxisModel);
        if (!indices.isDefined()) return null;
        return rangeOf(dataSeries.getYValues(), indices.min, indices.max);
    }

    /** The smallest and largest value of list[from..to], NaN left out; null when none is a number. */
    public static DoubleRange rangeOf(List<? extends Comparable> values, int from, int to) {
        double min = Double.NaN, max = Double.NaN;
        for (int i = Math.max(from, 0), end = Math.min(to, values.size() - 1); i <= end; i++) {
            double value = ((Number) values.get(i)).doubleValue();
            if (Double.isNaN(value)) continue;
            if (!(value >= min)) min = value;
            if (!(value <= max)) max = value;
        }
        return Double.isNaN(min) ? null : new DoubleRange(min, max);
    }

    @Override
    public final boolean hasData() {
        return dataSeries != null && dataSeries.hasData();
    }

    @Override
    public final boolean isEnabled() {
        return dataSeries != null;
    }

    @Override
    public final DataSeries getDataSource() {
        return dataSeries;
    }

    @Override
    public final AxisRenderable getRenderData() {
        return renderable;
    }

    @Override
    public final RenderLock getLineStyle() {
        return dataSeries.getLock();
    }

    @Override
    public final RenderLock getAnimation() {
        return renderable.getLock();
    }

    @Override
    public final void invalidateLayout() {
        refresh();
    }

    @Override
    public final HitTestProvider getModifier() {
        return hitTestProvider;
    }

    /** The y axis (see {@link #getXRange()}). */
    @Override
    public final AxisModel getAxis() {
        return yAxis;
    }

    /** The x axis (see {@link #getXRange()}). */
    @Override
    public final AxisModel getYAxis() {
        return xAxis;
    }

    @Override
    public final String getXAxisId() {
        return xAxisId;
    }

    @Override
    public final String getYAxisId() {
        return yAxisId;
    }

    /** The x axis' id (see {@link #getXRange()}). */
    @Override
    public final String getTitle() {
        return xAxisId;
    }

    /** The y axis' id (see {@link #getXRange()}). */
    @Override
    public final String getSubtitle() {
        return yAxisId;
    }

    @Override
    public final void setInteraction(ChartInteraction interaction) {
        this.interaction = interaction;
    }

    @Override
    public final void onRenderSurfaceChanged() {
        refresh();
    }

    @Override
    public final Context getContext() {
        ContextService service = serviceRegistry.getService(ContextService.class);
        return service != null ? service.getContext() : null;
    }

    @Override
    public final synchronized void addListener(SeriesListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public final synchronized void removeListener(SeriesListener listener) {
        listeners.remove(listener);
    }

    @Override
    public final void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public final boolean isInteractive() {
        return interactive;
    }

    /** Whether the series is held back (suspended), as while its grow-in has not started. */
    @Override
    public final boolean isAnimated() {
        return UpdateSuspender.hasSuspenders(this);
    }
}
