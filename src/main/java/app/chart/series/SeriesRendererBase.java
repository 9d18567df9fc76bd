package app.chart.series;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.chart.view.ScratchPointState;
import app.chart.view.SelectableSurface;
import app.services.ServiceContainer;
import app.services.ServiceLocator;
import app.services.ServicesProvider;
import chart.hittest.HitTesterBase;
import chart.hittest.PolarHitTestResult;
import chart.renderable.Renderable;
import chart.renderable.SeriesBase;
import chart.renderable.TextLabel;
import com.ixvevio.charting.model.SeriesPointCollection;
import coordinates.PositionMode;
import core.observable.NotifyingFloat;
import core.observable.UpdateSuspender;
import events.SeriesListener;
import lifecycle.Attachables;
import theme.ChartTheme;

/**
 * Base of a radial (pie/donut) series: one ring of segments around the
 * surface's centre. The surface lays the ring out ({@link #onSeriesChanged}); each draw fills the
 * render data (a {@link TextLabel} per segment: start angle clockwise from 3 o'clock, sweep, brushes,
 * label) that the renderer draws and the hit tester reads.
 */
public abstract class SeriesRendererBase implements ChartView, ServicesProvider {
    /** The segments, in drawing order. */
    public final SeriesPointCollection segments = new SeriesPointCollection();
    /** How far a selected segment is drawn out of the ring (the renderer's offset). */
    public final NotifyingFloat radiusHolder = new NotifyingFloat(this::invalidate, 0f);
    /** The gap between two segments, in pixels. */
    public final NotifyingFloat segmentSpacing = new NotifyingFloat(this::invalidate, 0f);
    public final ServiceContainer services = new ServiceContainer();
    public final ArrayList<SeriesListener> listeners = new ArrayList<>();
    public final ArrayList<SeriesVisitor> visibilityListeners = new ArrayList<>();
    public final AtomicInteger updateSuspenderCount = new AtomicInteger();
    public final Renderable renderData;
    public final HitTesterBase hitTester;
    public final PointF center = new PointF();
    /** The segments' labels; a share in percent until another formatter is set. */
    public LabelFormatter labelFormatter = new SpeedLabelFormatter();
    public SelectableSurface surface;
    /** The ring's outer radius. */
    public float baseRadius;
    /** The ring's width: relative units of the surface's layout, the only mode. */
    public float height = 1f;
    /** The share of each sweep drawn (an appearing animation's progress). */
    public float renderScale = 1f;
    public boolean interactive = true;
    public boolean visible = true;

    public SeriesRendererBase(Renderable renderData, HitTesterBase hitTester) {
        this.renderData = renderData;
        this.hitTester = hitTester;
        services.registerService(ChartView.class, this);
    }

    /** Draws the render data that {@link #applyRenderPassData} filled. */
    public abstract void render(Canvas canvas);

    /** Asks the surface for a redraw. */
    public final void invalidate() {
        if (surface != null) surface.refresh();
    }

    public void applyRenderPassData(Renderable renderPassData) {
        SeriesBase data = (SeriesBase) renderPassData;
        data.clear();
        data.anchorPoint.set(center);
        data.left = baseRadius;
        // Each end of a segment gives up half the gap.
        data.bottom = segmentSpacing.value / 2f;
        double total = 0;
        for (ValueSeriesPoint segment : segments) total += segment.getValue();
        // Degrees per unit of value, which a label formatter reads to give a share.
        data.right = total != 0 ? (float) (360 / total) : 0f;
        float start = 0f;
        for (ValueSeriesPoint segment : segments) {
            TextLabel label = new TextLabel();
            label.x = start;
            label.y = (float) segment.getValue() * data.right * renderScale;
            label.style = segment.getBrushStyle();
            label.alignment = segment.getRenderPassData();
            label.anchor = segment.getFillStyle();
            label.text = labelFormatter.formatLabel(segment);
            label.visible = segment.isSelected();
            data.points.add(label);
            start += label.y;
        }
        data.updateValidity();
    }

    @Override
    public void onSeriesChanged(ScratchPointState dataPoint) {
        center.set(dataPoint.point);
        baseRadius = dataPoint.startValue + height * dataPoint.endValue;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (surface == null || !visible || segments.isEmpty()) return;
        applyRenderPassData(renderData);
        render(canvas);
    }

    /** The segment under a point of the surface, as the last draw left them. */
    @Override
    public final void hitTest(PolarHitTestResult hitInfo, float x, float y) {
        hitInfo.clear();
        if (hitTester.isActive()) hitTester.hitTestPolar(hitInfo, x, y);
    }

    @Override
    public final Renderable getRenderData() {
        return renderData;
    }

    @Override
    public final float getHeight() {
        return height;
    }

    @Override
    public final PositionMode getAxisRenderer() {
        return PositionMode.Relative;
    }

    @Override
    public final float getZoomFactor() {
        return radiusHolder.value;
    }

    @Override
    public final void setRenderScale(float value) {
        renderScale = value;
        invalidate();
    }

    @Override
    public final SeriesPointCollection getPrimaryRange() {
        return segments;
    }

    @Override
    public final SeriesPointCollection getSecondaryRange() {
        return segments;
    }

    @Override
    public final void addListener(SeriesListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(SeriesListener listener) {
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

    @Override
    public final boolean isAnimated() {
        return false;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    /** Shown or hidden; the visibility listeners are told of a change. */
    @Override
    public final void setVisible(boolean visible) {
        if (this.visible == visible) return;
        this.visible = visible;
        for (SeriesVisitor listener : new ArrayList<>(visibilityListeners)) listener.visit(this);
        invalidate();
    }

    @Override
    public final void addVisibilityListener(SeriesVisitor listener) {
        if (!visibilityListeners.contains(listener)) visibilityListeners.add(listener);
    }

    @Override
    public final void removeVisibilityListener(SeriesVisitor listener) {
        visibilityListeners.remove(listener);
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final void refresh() {
        invalidate();
    }

    @Override
    public final UpdateSuspender getSuspender() {
        return new UpdateSuspender(this);
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public final void onSuspenderReleased(UpdateSuspender suspender) {
        invalidate();
    }

    @Override
    public final Context getContext() {
        return surface != null ? surface.getContext() : null;
    }

    @Override
    public final boolean isActive() {
        return services.attached;
    }

    /** Attached to the surface's services: its parts (hit tester, label formatter) with it. */
    @Override
    public void setListener(ServiceLocator locator) {
        services.setListener(locator);
        surface = locator.getService(SelectableSurface.class);
        Attachables.attach(this, hitTester);
        Attachables.attach(this, labelFormatter);
    }

    @Override
    public void reset() {
        Attachables.detach(this, hitTester);
        Attachables.detach(this, labelFormatter);
        surface = null;
        services.reset();
    }

    @Override
    public final ServiceLocator getServices() {
        return services;
    }

    @Override
    public final void apply(ChartTheme theme) {
        for (ValueSeriesPoint segment : segments) segment.apply(theme);
    }
}
