/*
 * Hosts a radial chart as a frame layout: a SeriesCanvasView that draws the series, a
 * ChartModifierSurface added after it, and a Holder of services that the modifiers and the
 * collection observer receive. Hole radius and spacing live in notifying values. onMeasure turns
 * them into a square size request, and onLayout turns them into pixel ring positions, which it
 * pushes to each series through one shared ScratchPointState. Redraws go through refresh, which
 * the event bus also triggers on an InvalidateMessage. Touch events fan out to listeners from a
 * copied list, and modifiers stay attached only while the view is in a window.
 */
package app.chart.view;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevio.charting.visuals.ChartModifierSurface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import app.chart.modifier.ModifierLifecycle;
import app.chart.series.BasicSeriesRenderer;
import app.chart.series.ChartView;
import app.chart.series.GaugeArcRenderer;
import app.chart.series.RectangleSeries;
import app.chart.series.SegmentRenderer;
import app.functional.Callback;
import app.layout.TrackedFrameLayout;
import app.nativelib.UiThread;
import app.services.ServiceLocator;
import callbacks.IndexedAction;
import binding.CollectionHost;
import binding.SeriesCollectionObserver;
import core.observable.NotifyingFloat;
import core.observable.NotifyingValue;
import core.observable.UpdateSuspender;
import coordinates.PositionMode;
import delegates.TargetAction;
import messages.DefaultContextService;
import messages.ContextService;
import messages.InvalidateMessage;
import messages.SurfaceResizedMessage;
import messaging.EventAggregator;
import messaging.MessageBus;
import overrides.Holder;
import surface.DefaultSurfaceService;
import surface.SurfaceService;
import theme.ChartTheme;
import theme.ThemeRegistry;
import touch.DefaultMotionEventManager;
import touch.MotionEventListener;
import touch.MotionEventSource;
import touch.MotionEventManager;

public final class ChartSurface2
extends TrackedFrameLayout
implements SelectableSurface {

    /**
     * Gives the series collection observer a handle on this surface, with every call forwarded to
     * it. Both refresh and a released suspender lead to the surface's refreshLayout, not to its
     * refresh().
     */
    public static final class SurfaceServicesAdapter implements CollectionHost {
        public final ChartSurface2 surface;

        public SurfaceServicesAdapter(ChartSurface2 chartSurface2) {
            this.surface = chartSurface2;
        }

        @Override
        public final UpdateSuspender getSuspender() {
            ChartSurface2 chartSurface2 = this.surface;
            return new UpdateSuspender(chartSurface2);
        }

        @Override
        public final void refresh() {
            this.surface.refreshLayout();
        }

        @Override
        public final void onSuspenderReleased(UpdateSuspender updateSuspender) {
            this.surface.refreshLayout();
        }

        @Override
        public final ServiceLocator getServices() {
            return this.surface.getServices();
        }

        @Override
        public final AtomicInteger getUpdateSuspenderCount() {
            return this.surface.getUpdateSuspenderCount();
        }
    }

    /**
     * May be null. It is assigned only in replaceChartModifiers, and apply and
     * onDetachedFromWindow check it for null before use.
     */
    public com.ixvevio.charting.model.RadialModifierCollection chartModifiers;
    /**
     * One scratch object reused for every layout pass and every series; onLayout overwrites it in
     * place instead of allocating a new one.
     */
    public final ScratchPointState seriesLayout;
    public final NotifyingFloat holeRadius;
    public final NotifyingValue holeRadiusSizingMode;
    public final NotifyingFloat seriesSpacing;
    public final NotifyingValue seriesSpacingMode;

    public final com.ixvevio.charting.model.RadialSeriesCollection selectedRenderableSeries;
    public ChartModifierSurface modifierSurface;
    public final Holder services;
    public final AtomicInteger updateSuspenderCount;
    /**
     * Style id last recorded by apply; setTheme compares against it to skip an id that is already
     * in use.
     */
    public int theme;
    /**
     * Guarded by its own monitor: add, remove and the dispatch snapshots all lock it. Duplicates
     * are kept, so a listener added twice is called twice per event, and one remove drops only one
     * copy.
     */
    public final ArrayList<MotionEventListener> touchListeners;

    /**
     * One message instance, published again on every size change rather than built anew.
     */
    public final SurfaceResizedMessage sizeChangedHandler;

    public SeriesCanvasView drawingView;

    public com.ixvevio.charting.model.RadialSeriesCollection renderableSeries;

    public EventAggregator eventBus;

    /**
     * Wraps the drawing view; refreshLayout posts this same task each time.
     */
    public UiThread.InvalidateTask invalidateTask;

    /**
     * Order matters here. The observer must exist before setRenderableSeries calls replace on it,
     * the drawing view before the invalidate task that wraps it, and the services before the event
     * bus lookup and before the modifiers attach with them.
     */
    public ChartSurface2(Context context) {
        super(context);

        seriesLayout = new ScratchPointState();

        // The hole radius mode notifies through sizingModeAction, while radius, spacing and
        // spacing mode share layoutAction.
        TargetAction sizingModeAction = new TargetAction((Object) this);
        IndexedAction layoutAction = new IndexedAction(this, 4);

        // The defaults are a relative hole radius of 1 and absolute spacing of 15, the same values
        // the onLayout example uses.
        holeRadius = new NotifyingFloat(layoutAction, 1);
        holeRadiusSizingMode = new NotifyingValue(sizingModeAction, PositionMode.Relative);
        seriesSpacing = new NotifyingFloat(layoutAction, 15);
        seriesSpacingMode = new NotifyingValue(layoutAction, PositionMode.Absolute);
        selectedRenderableSeries = new com.ixvevio.charting.model.RadialSeriesCollection();
        services = new Holder(11, null);
        updateSuspenderCount = new AtomicInteger();

        theme = ThemeRegistry.DEFAULT_STYLE;
        touchListeners = new ArrayList<>();

        sizeChangedHandler = new SurfaceResizedMessage(this);

        surfaceUpdater = new SeriesCollectionObserver<>(new SurfaceServicesAdapter(this), selectedRenderableSeries, 1);

        // Calls refresh whenever an InvalidateMessage reaches the event bus, once it is subscribed
        // below.
        Callback refreshCallback = new Callback() {
            @Override
            public final void onResult(Object event) {
                refresh();
            }
        };

        this.drawingView = new SeriesCanvasView(context, this);

        this.invalidateTask = new UiThread.InvalidateTask(this.drawingView);

        modifierSurface = new ChartModifierSurface(context);

        attachView(drawingView);
        attachView(modifierSurface);


        // The surface registers itself under three service types, so lookups for any of them
        // return this instance. The other services are new default implementations, one set per
        // surface.
        services.registerService(SelectableSurface.class, this);
        services.registerService(ChartSurfaceBase.class, this);
        services.registerService(MotionEventSource.class, this);
        services.registerService(MotionEventManager.class, new DefaultMotionEventManager());
        services.registerService(BasicSeriesRenderer.class, new RectangleSeries());
        services.registerService(SegmentRenderer.class, new GaugeArcRenderer());
        services.registerService(EventAggregator.class, new MessageBus());
        services.registerService(SurfaceService.class, new DefaultSurfaceService());
        services.registerService(ContextService.class, new DefaultContextService(context));

        // Must follow the EventAggregator registration so that the lookup finds the MessageBus
        // just stored.
        this.eventBus = (EventAggregator) services.getService(EventAggregator.class);

        this.eventBus.subscribeAction(refreshCallback, InvalidateMessage.class);

        // Goes through the setters. setRenderableSeries hands the collection to the observer with
        // null as the old one, and setChartModifiers attaches the modifiers to the now-filled
        // services holder.
        setRenderableSeries(new com.ixvevio.charting.model.RadialSeriesCollection());
        setChartModifiers(new com.ixvevio.charting.model.RadialModifierCollection());

        // Passes the surface itself, which as a ViewGroup gets license text or a logo on its
        // overlay.
        LicenseWatermarkOverlay ixveVioLicense = new LicenseWatermarkOverlay();
        ixveVioLicense.attachWatermark(this);
    }

    @Override
    public final UpdateSuspender getSuspender() {
        return new UpdateSuspender(this);
    }

    @Override
    public final void apply(ChartTheme chartTheme) {
        this.theme = chartTheme.getStyleResId();
        setBackgroundResource(chartTheme.getBackgroundResId());

        Iterator<ChartView> iter = this.renderableSeries.iterator();
        while (iter.hasNext()) {
            ChartView obj = iter.next();
            obj.apply(chartTheme);
        }

        com.ixvevio.charting.model.RadialModifierCollection modifiers = this.chartModifiers;
        if(modifiers == null || modifiers.isEmpty()) {
            return;
        }
        Iterator<ModifierLifecycle> iter2 = this.chartModifiers.iterator();
        while (iter2.hasNext()) {
            ModifierLifecycle modObj = iter2.next();
            modObj.apply(chartTheme);
        }
    }

    @Override
    public final void onSuspenderReleased(UpdateSuspender updateSuspender) {
        refreshLayout();
    }

    @Override
    public final void refreshLayout() {
        UiThread.InvalidateTask viewTask = this.invalidateTask;
        UiThread.handler.post(viewTask);
    }

    @Override
    public final void refresh() {
        this.drawingView.postInvalidate();
    }

    public final com.ixvevio.charting.model.RadialModifierCollection getChartModifiers() {
        return this.chartModifiers;
    }

    public final float getHoleRadius() {
        return this.holeRadius.value;
    }

    public final PositionMode getHoleRadiusSizingMode() {
        return (PositionMode) this.holeRadiusSizingMode.value;
    }

    public final boolean getIsSuspended() {
        return UpdateSuspender.hasSuspenders(this);
    }

    @Override
    public final ModifierSurface getModifierSurface() {
        return this.modifierSurface;
    }

    @Override
    public final com.ixvevio.charting.model.RadialSeriesCollection getRenderableSeries() {
        return this.renderableSeries;
    }

    @Override
    public final com.ixvevio.charting.model.RadialSeriesCollection getSelectedRenderableSeries() {
        return this.selectedRenderableSeries;
    }

    public final float getSeriesSpacing() {
        return this.seriesSpacing.value;
    }

    public final PositionMode getSeriesSpacingMode() {
        return (PositionMode) this.seriesSpacingMode.value;
    }

    @Override
    public final ServiceLocator getServices() {
        return this.services;
    }

    @Override
    public final int getTheme() {
        return this.theme;
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public final void addGestureListener(DefaultMotionEventManager.Listener listener)
    {
        synchronized (touchListeners) {
            touchListeners.add(listener);
        }
    }

    /**
     * Returns early only when the same collection is already attached. Otherwise it detaches the
     * current collection, detaches the incoming one, stores and attaches it with this surface's
     * services, then refreshes. Example: after onDetachedFromWindow detached the collection,
     * onAttachedToWindow passes the same object back; it is no longer attached, so it is attached
     * again.
     */
    public final void replaceChartModifiers(com.ixvevio.charting.model.RadialModifierCollection modifiers) {
        com.ixvevio.charting.model.RadialModifierCollection existingModifiers = this.chartModifiers;
        if(existingModifiers == modifiers && existingModifiers != null && existingModifiers.isAttached()) {
            return;
        }
        if(this.chartModifiers != null && this.chartModifiers.isAttached()) {
            this.chartModifiers.detach();
        }

        if(modifiers != null && modifiers.isAttached()) {
            modifiers.detach();
        }

        this.chartModifiers = modifiers;
        // Null clears the modifiers: nothing is attached, but refresh still runs.
        if(this.chartModifiers != null) {
            this.chartModifiers.attach(this.services, true);
        }

        refresh();
    }

    @Override
    public final void selectSeries(ItemHolder holder) {
        // SeriesCanvasView calls this at the end of each draw, so the holder is published once per
        // frame.
        this.eventBus.publish(holder);
    }

    public final void setChartModifiers(com.ixvevio.charting.model.RadialModifierCollection modifiers) {
        replaceChartModifiers(modifiers);
    }

    public final void setHoleRadius(float hRadVal) {
        this.holeRadius.setValue(hRadVal);
    }

    public final void setHoleRadiusSizingMode(PositionMode mode) {
        this.holeRadiusSizingMode.setValue(mode);
    }

    public final void setRenderableSeries(com.ixvevio.charting.model.RadialSeriesCollection series) {
        // Same instance is a no-op. Otherwise the field changes before the observer swaps from the
        // old collection, which is null on the first call from the constructor, to the new one.
        com.ixvevio.charting.model.RadialSeriesCollection oldSeries = this.renderableSeries;
        if(oldSeries == series) {
            return;
        }
        this.renderableSeries = series;
        this.surfaceUpdater.replace(oldSeries, this.renderableSeries);
    }

    public final SeriesCollectionObserver surfaceUpdater;

    public void setRenderedListener(RenderedListener listener) {
    }

    public final void setSeriesSpacing(float spacing) {
        this.seriesSpacing.setValue(spacing);
    }

    public final void setSeriesSpacingMode(PositionMode mode) {
        this.seriesSpacingMode.setValue(mode);
    }

    public final void setTheme(int themeId) {
        // An id equal to the recorded one does nothing. Exceptions from applyTheme are logged and
        // not rethrown.
        if(this.theme == themeId) {
            return;
        }
        try {
            ThemeRegistry.applyTheme(this, themeId, getContext());
        } catch(Exception e) {
            Log.e("Exception", null, e);
        }
    }

    @Override
    public final void removeGestureListener(DefaultMotionEventManager.Listener listener)
    {
        synchronized (touchListeners) {
            touchListeners.remove(listener);
        }
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        boolean handled = super.onGenericMotionEvent(event);
        MotionEventListener[] snapshot;
        synchronized (touchListeners) {
            snapshot = touchListeners.toArray(new MotionEventListener[0]);
        }
        for (MotionEventListener listener : snapshot) {
            handled |= listener.onGenericMotionEvent(event);
        }
        return handled;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        replaceChartModifiers(this.chartModifiers);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The collection is detached but stays in the field, so the next window attach can restore
        // it.
        if(this.chartModifiers != null && this.chartModifiers.isAttached()) {
            this.chartModifiers.detach();
        }
    }

    /**
     * Splits the radius into absolute pixels and relative units, then turns units to pixels from
     * the space left over. Example: 400x300 view, two relative series of height 1, relative hole
     * radius 1, absolute spacing 15: half the smaller side is 150, absolute sum 15, relative sum
     * 3, so ptRange=(150-15)/3=45. Rings start at 45 and 105.
     */
    @Override
    public final void onLayout(boolean changed, int decorW, int decorH, int realW, int realH) {
        super.onLayout(changed, decorW, decorH, realW, realH);
        com.ixvevio.charting.model.RadialSeriesCollection iRenderableSeries = getRenderableSeries();
        // With no series, the method stops after the superclass layout and no series is called.
        int typeCount = iRenderableSeries.size();
        if (typeCount <= 0) {
            return;
        }

        // Width and height are the third argument minus the first and the fourth minus the second;
        // the centre is offset by the first two.
        float viewW = realW - decorW;
        float viewH = realH - decorH;
        float centerX = (viewW / 2.0f) + decorW;
        float centerY = (viewH / 2.0f) + decorH;
        float constantSpaceSum = 0.0f;
        float variableSpaceSum = 0.0f;
        float maxZoom = 0.0f;
        // Each series' height goes into the absolute or the relative sum by its PositionMode, and
        // the largest zoom factor is tracked.
        for (int i = 0; i < typeCount; i++) {
            ChartView renderableSeries = iRenderableSeries.get(i);
            float seriesHeight = renderableSeries.getHeight();
            if (renderableSeries.getAxisRenderer() == PositionMode.Relative) {
                variableSpaceSum += seriesHeight;
            } else {
                constantSpaceSum += seriesHeight;
            }
            maxZoom = Math.max(maxZoom, renderableSeries.getZoomFactor());
        }
        float radiusVal = getHoleRadius();
        PositionMode holeRadiusMode = getHoleRadiusSizingMode();
        PositionMode absoluteMode = PositionMode.Absolute;
        boolean radiusIsConstant = holeRadiusMode == absoluteMode;
        if (radiusIsConstant) {
            constantSpaceSum += radiusVal;
        } else {
            variableSpaceSum += radiusVal;
        }
        float spaceVal = getSeriesSpacing();
        // Spacing counts n-1 times for n series; for example, 3 series with spacing 15 add 30.
        float totalSpacerMargin = spaceVal * (typeCount - 1);
        boolean spacerIsConstant = getSeriesSpacingMode() == absoluteMode;
        if (spacerIsConstant) {
            constantSpaceSum += totalSpacerMargin;
        } else {
            variableSpaceSum += totalSpacerMargin;
        }

        // Pixels per relative unit, from the room left after the absolute parts
        float minSide = Math.min(viewW, viewH) / 2.0f;
        // The value 50 per relative unit is kept when the relative sum is not positive, as when
        // every part is absolute; it matches the flat 50 that onMeasure assumes.
        float ptRange = 50.0f;
        if (variableSpaceSum > 0.0f) {
            minSide = minSide - constantSpaceSum;
            // Twice the largest zoom factor is reserved before dividing. If the absolute parts
            // plus this reserve exceed half the smaller side, ptRange comes out negative.
            float maxZoomCompensate = maxZoom * 2.0f;
            ptRange = (minSide - maxZoomCompensate) / variableSpaceSum;
        }

        ScratchPointState seriesLayout = this.seriesLayout;
        seriesLayout.endValue = ptRange;
        // Relative spacing is scaled to pixels: spacing 0.5 with ptRange 45 gives a 22.5 px gap.
        seriesLayout.delta = spacerIsConstant ? spaceVal : spaceVal * ptRange;
        seriesLayout.point.set(centerX, centerY);
        // An absolute radius is used as is, while a relative radius is scaled: radius 2 with
        // ptRange 45 starts the first ring at 90.
        seriesLayout.startValue = radiusIsConstant ? radiusVal : radiusVal * ptRange;
        // startValue grows by the previous ring's thickness plus delta for each ring. The one
        // shared layout object is changed after each call, so series must copy what they need.
        iRenderableSeries.get(0).onSeriesChanged(seriesLayout);
        for (int i = 1; i < typeCount; i++) {
            ChartView previousSeries = iRenderableSeries.get(i - 1);
            float previousHeight = previousSeries.getHeight();
            // An absolute series of height 20 adds 20; a relative series of height 1 adds ptRange.
            float previousThickness = previousSeries.getAxisRenderer() == PositionMode.Relative ? previousHeight * ptRange : previousHeight;
            seriesLayout.startValue += previousThickness + seriesLayout.delta;
            iRenderableSeries.get(i).onSeriesChanged(seriesLayout);
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        com.ixvevio.charting.model.RadialSeriesCollection iRenderableSeries = getRenderableSeries();
        int typeCount = iRenderableSeries.size();
        if (typeCount > 0) {
            float constantSpaceSum = 0.0f;
            float maxZoom = 0.0f;
            for (int i = 0; i < typeCount; i++) {
                ChartView renderableSeries = iRenderableSeries.get(i);
                if (renderableSeries.getAxisRenderer() == PositionMode.Relative) {
                    constantSpaceSum += 50.0f;
                } else {
                    constantSpaceSum += renderableSeries.getHeight();
                }
                maxZoom = Math.max(maxZoom, renderableSeries.getZoomFactor());
            }
            PositionMode holeRadiusMode = getHoleRadiusSizingMode();
            PositionMode absoluteMode = PositionMode.Absolute;
            float baseSize = holeRadiusMode == absoluteMode ? constantSpaceSum + getHoleRadius() : constantSpaceSum + 50.0f;
            float spaceSum = getSeriesSpacing() * (typeCount - 1);
            PositionMode spacingMode = getSeriesSpacingMode();
            if (spacingMode != absoluteMode) {
                spaceSum *= 50.0f;
            }
            // The cast drops any fraction, so 165.7 becomes 165.
            int size = (int) (baseSize + spaceSum + maxZoom);
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            // Mode 0 is MeasureSpec.UNSPECIFIED. If both sides are unspecified, the computed size
            // is kept; if one is, getDefaultSize is taken from the other; otherwise the smaller of
            // the two is used. Example: width EXACTLY 400 and height AT_MOST 300 give 300.
            if (widthMode != 0 || heightMode != 0) {
                if (widthMode == 0) {
                    size = View.getDefaultSize(size, heightSpec);
                } else if (heightMode == 0) {
                    size = View.getDefaultSize(size, widthSpec);
                } else {
                    size = Math.min(View.getDefaultSize(size, widthSpec), View.getDefaultSize(size, heightSpec));
                }
            }
            // The same exact spec goes to both sides, so the result is square. With no series, the
            // incoming specs pass through unchanged.
            widthSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            heightSpec = widthSpec;
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // After the superclass update, the shared resize message goes out on the event bus, so its
        // subscribers see every size change.
        super.onSizeChanged(w, h, oldw, oldh);
        EventAggregator eventAgg = this.eventBus;
        SurfaceResizedMessage sizeStruct = this.sizeChangedHandler;

        eventAgg.publish(sizeStruct);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        MotionEventListener[] snapshot;
        synchronized (touchListeners) {
            snapshot = touchListeners.toArray(new MotionEventListener[0]);
        }
        for (MotionEventListener listener : snapshot)
            handled |= listener.onTouchEvent(event);
        return handled;
    }

}
