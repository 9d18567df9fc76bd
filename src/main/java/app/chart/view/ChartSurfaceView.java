/*
 * Concrete chart view that builds the surface from an inflated layout and joins axes, annotations,
 * series, modifiers, viewport and layout managers and a render surface. The constructor subscribes
 * to invalidate and viewport-changed messages, finds the child surfaces, installs default managers
 * and empty collections, and applies the default theme. It then picks an OpenGL surface, or inside
 * the layout editor a canvas surface with placeholder axes. Each setter ignores the instance it
 * already holds and swaps collaborators inside an UpdateSuspender, so its refresh is deferred
 * until the scope is disposed. Collection setters hand the old and new values to matching
 * observers.
 */
package app.chart.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import annotation.AdornerLayer;
import annotation.AnnotationSurface;
import annotation.Annotation;
import app.chart.axis.AxisModel;
import app.chart.axis.TickProvider;
import app.chart.modifier.ModifierSurfaceListener;
import app.chart.series.ChartSeriesModel;
import app.chart.series.SeriesDrawer;
import app.collection.observable.CollectionChangedEventArgs;
import app.collection.observable.ObservableList;
import app.functional.Callback;
import binding.AxisCollectionObserver;
import binding.ItemCollectionObserver;
import binding.SeriesCollectionObserver;
import callback.InvalidateCallback;
import canvas.CanvasRenderSurface;
import chart.annotation.AnnotationService;
import chart.annotation.AnnotationSubscriber;
import chart.layout.ChartArea;
import chart.layout.ChartLayout;
import chart.layout.ChartLayoutBase;
import chart.layout.HorizontalCenterPass;
import chart.layout.HorizontalEndPass;
import chart.layout.HorizontalStartPass;
import chart.layout.HorizontalTrailingPass;
import chart.layout.VerticalBottomPass;
import chart.layout.VerticalLeadingPass;
import chart.layout.VerticalTopPass;
import chart.layout.VerticalTrailingPass;
import chart.render.FillBrush;
import chart.render.RenderSurfaceView;
import chart.render.StrokeStyle;
import chart.render2.ChartRenderer;
import chart.render2.ObjectHolder;
import chart.render2.RenderSurfaceAware;
import app.services.ServiceContainer;
import core.observable.NotifyingValue;
import core.observable.Refreshable;
import core.observable.UpdateSuspender;
import layers.LayerListener;
import layers.LayerNotifier;
import messages.InvalidateMessage;
import messages.SurfaceResizedMessage;
import messages.ViewportChangedMessage;
import messaging.EventAggregator;
import app.services.ServiceLocator;
import theme.ChartTheme;
import theme.ThemeRegistry;
import util.ChartUtils;
import viewport.DefaultViewportManager;
import viewport.ViewportManager;
import viewport.ViewportManagerBase;
import app.layout.ManagedLayout;

import com.ixvevio.charting.R;
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.visuals.RenderableSeriesArea;
import com.ixvevio.charting.visuals.layout.LayoutableViewGroup;
import com.ixvevio.charting.visuals.renderableSeries.SeriesDrawingManager;
import com.ixvevio.core.cpp.IxveVioCoreNativeJNI;
import com.ixvevio.drawing.opengl.GLRenderSurface;
import ranges.DoubleRange;

import java.util.AbstractCollection;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Main chart surface view.
 */
public final class ChartSurfaceView extends ChartSurfaceBaseView implements ChartSurface {

    // Both style properties share one invalidation callback.
    private final InvalidateCallback invalidateCallback = new InvalidateCallback((Object) this);
    /**
     * Changed through setRenderableSeriesAreaFillStyle, or by apply(ChartTheme) through
     * setValueIfEnabled; the getter casts its value to FillBrush.
     */
    public final NotifyingValue fillStyleProperty =
            new NotifyingValue<>(invalidateCallback);
    /**
     * Same pattern as fillStyleProperty, with a StrokeStyle value.
     */
    public final NotifyingValue borderStyleProperty =
            new NotifyingValue<>(invalidateCallback);

    /**
     * Given to renderableSeriesObserver at construction, so it stays the same instance for the
     * life of the view.
     */
    public final RenderableSeriesCollection selectedRenderableSeries =
            new RenderableSeriesCollection();

    /**
     * Null until the constructor calls setXAxes. apply(ChartTheme) and setRenderSurface use these
     * fields without a null check, so they must be set before either runs.
     */
    public AxisCollection xAxes;
    public AxisCollection yAxes;
    public AnnotationCollection annotations;
    public RenderableSeriesCollection renderableSeries;
    /**
     * Set in this class only by applyChartModifiers. onDetachedFromWindow detaches it, and
     * onAttachedToWindow attaches it again.
     */
    public ChartModifierCollection chartModifiers;
    public ChartArea layoutManager;
    public ViewportManager viewportManager;
    public RenderSurfaceView renderSurface;
    /**
     * Taken from the services in the constructor; it is still null while registerServices runs
     * from the base constructor.
     */
    public EventAggregator messageBus;

    /**
     * A single message instance, reused for every size change and sent to both axis collections
     * and to the bus.
     */
    public final SurfaceResizedMessage layoutListener = new SurfaceResizedMessage(this);
    /**
     * Published on the bus when onSurfaceEvent receives type 3.
     */
    public final ObjectHolder themeListener = new ObjectHolder(this);
    public final SeriesCollectionObserver renderableSeriesObserver =
            new SeriesCollectionObserver<>(this, selectedRenderableSeries, 4);
    /**
     * The x observer gets true and the y observer false, the same flags setLayoutManager passes to
     * addItem for x and y axes.
     */
    public final AxisCollectionObserver xAxesObserver =
            new AxisCollectionObserver(this, 1, true);
    public final AxisCollectionObserver yAxesObserver =
            new AxisCollectionObserver(this, 2, false);
    public final ItemCollectionObserver<Annotation> annotationsObserver =
            new ItemCollectionObserver<>(this, 3);

    public RenderableSeriesArea renderableSeriesArea;
    public ModifierSurface modifierSurface;
    public AnnotationSurface annotationUnderlaySurface;
    public AnnotationSurface annotationOverlaySurface;
    public AdornerLayer adornerLayer;
    /**
     * Parent of the axis header views added through addSurfaceView and removed through
     * removeSurfaceView.
     */
    public LayoutableViewGroup axisModifierSurfaceArea;
    public ChartRenderer renderer;
    /**
     * Handed out by getLock; this class never takes the lock itself.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Only stored here; the phase values are described on ChartSurface.setRenderPhase.
     */
    public int renderPhase;

    /**
     * The base constructor has already run registerServices and taken the construction suspender,
     * so no step here redraws before the view is attached.
     */
    public ChartSurfaceView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated before any findViewById lookup, with this view as root, so the child surfaces
        // become its children.
        inflater.inflate(R.layout.scihart_surface_layout, this, true);

        // registerServices put the bus in the services during the base constructor.
        messageBus = (EventAggregator) services.getByClass(EventAggregator.class);

        // Each InvalidateMessage triggers refresh, which is deferred while the view is suspended.
        messageBus.subscribeAction(new Callback() {
            @Override public final void onResult(Object o) {
                InvalidateMessage message = (InvalidateMessage) o;
                ChartSurfaceView.this.refresh();
            }
        }, InvalidateMessage.class);
        messageBus.subscribeAction(new Callback() {
            @Override public final void onResult(Object o) {
                ((ViewportChangedMessage) o).getClass();
                // Recompute the viewport only when attached and both axis collections have items.
                ViewportManagerBase impl = (ViewportManagerBase) ChartSurfaceView.this.viewportManager;
                if (impl.isAttached && !ChartUtils.isEmpty(((ChartSurface) impl.surface).getXAxes()) && !ChartUtils.isEmpty(((ChartSurface) impl.surface).getYAxes())) {
                    // The computed viewport is applied inside a suspender on the manager, not on
                    // this view.
                    UpdateSuspender scope = new UpdateSuspender(impl);
                    try {
                        impl.applyViewport(impl.computeViewport());
                    } finally {
                        scope.dispose();
                    }
                }
            }
        }, ViewportChangedMessage.class);

        // These casts assume the inflated layout holds these ids with matching types; a missing id
        // yields null.
        renderableSeriesArea = (RenderableSeriesArea) findViewById(R.id.renderableSeriesArea);
        modifierSurface = (ModifierSurface) findViewById(R.id.chartModifierSurface);
        annotationUnderlaySurface = (AnnotationSurface) findViewById(R.id.annotationUnderlaySurface);
        annotationOverlaySurface = (AnnotationSurface) findViewById(R.id.annotationOverlaySurface);
        adornerLayer = (AdornerLayer) findViewById(R.id.adornerLayer);
        axisModifierSurfaceArea = (LayoutableViewGroup) findViewById(R.id.axisModifierSurfaceArea);

        // Installed before the layout manager and the collections, so the viewport manager is
        // already attached when the axis collections are set.
        setViewportManager(new DefaultViewportManager());

        VerticalLeadingPass leadingAxes = new VerticalLeadingPass();
        VerticalBottomPass bottomAxes = new VerticalBottomPass();
        HorizontalEndPass trailingAxes = new HorizontalEndPass();
        HorizontalCenterPass seriesArea = new HorizontalCenterPass();
        VerticalTopPass topModifiers = new VerticalTopPass();
        VerticalTrailingPass leadingModifiers = new VerticalTrailingPass();
        HorizontalTrailingPass trailingModifiers = new HorizontalTrailingPass();
        HorizontalStartPass bottomModifiers = new HorizontalStartPass();

        // xAxes and yAxes are still null here, so setLayoutManager skips its axis loops; the eight
        // passes go to ChartLayout in this fixed order.
        setLayoutManager(new ChartLayout(leadingAxes, bottomAxes, trailingAxes, seriesArea,
                topModifiers, leadingModifiers, trailingModifiers, bottomModifiers));

        // Created before setRenderSurface, which passes it to the new surface through setRenderer.
        renderer = new ChartRenderer(this);

        // Collections are set before the theme is applied, because apply(ChartTheme) iterates
        // xAxes, yAxes and renderableSeries without null checks.
        setXAxes(new AxisCollection());
        setYAxes(new AxisCollection());
        setAnnotations(new AnnotationCollection());
        setRenderableSeries(new RenderableSeriesCollection());
        setChartModifiers(new ChartModifierCollection());

        // Theme
        ThemeRegistry.applyTheme(this, ThemeRegistry.DEFAULT_STYLE, context);

        // Render surface; the layout editor gets a simple preview instead.
        if (!isInEditMode()) {
            setRenderSurface(new GLRenderSurface(context));
        } else {
            setRenderSurface(new CanvasRenderSurface(context));
            // Placeholder axes give the editor preview something to lay out.
            getXAxes().add(new ValueAxis(context, new DoubleRange(0.05, 0.05)));
            getYAxes().add(new ValueAxis(context, new DoubleRange(0.0, 0.2)));
            // The editor preview shows axes only, no sample series.

            float textSize = android.util.TypedValue.applyDimension(
                    android.util.TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            // A centred label marks the preview; its size is 8 dp converted to pixels, and it is
            // added as a plain child view.
            TextView logoText = new TextView(context);
            logoText.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            logoText.setText("This is IxveVioSurface");
            logoText.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            logoText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
            logoText.setPadding(0, 10, 0, 10);
            logoText.setGravity(android.view.Gravity.CENTER);
            addView(logoText);
        }

        // Attached last, after the render surface and any editor label have been added.
        new LicenseWatermarkOverlay().attachWatermark(this);
    }

    /**
     * Precondition: items is non-null and every element implements RenderSurfaceAware, or the cast
     * throws. The size is read once, before the loop.
     */
    public static void invalidateAll(ObservableList items) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ((RenderSurfaceAware) items.get(i)).onRenderSurfaceChanged();
        }
    }

    // ── License ────────────────────────────────────────────────────────────────

    public static void setRuntimeLicenseKey(String licenseKey) throws Exception {
        String featureId = app.license.IxveVioLicense.licenseFeatureName;
        // A null or empty key is ignored without error. Otherwise the key goes to the native
        // layer, and any failure is rethrown as a checked Exception carrying the original cause.
        if (!ChartUtils.isNullOrEmpty(licenseKey)) {
            try {
                IxveVioCoreNativeJNI.NativeCredentials_setRuntimeLicenseKeyW(licenseKey);
            } catch (Exception e) {
                throw new Exception("Error occurred deserializing a license", e);
            }
        }
    }

    // ── Chart modifiers ────────────────────────────────────────────────────────

    public final void applyChartModifiers(ChartModifierCollection newModifiers) {
        // Runs when a different collection is given, when none is held, or when the held one is
        // detached. Example: after onDetachedFromWindow detaches the collection,
        // onAttachedToWindow passes the same one in. The !isAttached test lets the call through,
        // nothing is detached, and the collection is attached again to this view's services.
        // Passing the same collection while it is attached does nothing.
        if (chartModifiers != newModifiers || chartModifiers == null || !chartModifiers.isAttached()) {
            if (chartModifiers != null && chartModifiers.isAttached()) chartModifiers.detach();
            // A new collection that is already attached is detached first, then attached below
            // with this view's services.
            if (newModifiers != null && newModifiers.isAttached()) newModifiers.detach();
            chartModifiers = newModifiers;
            ServiceContainer sp = services;
            if (newModifiers != null && !newModifiers.isAttached()) newModifiers.attach(sp, true);
            refresh();
        }
    }

    @Override
    public void apply(ChartTheme theme) {
        // The base call records the style id and background before the child elements are themed.
        super.apply(theme);
        fillStyleProperty.setValueIfEnabled(theme.getRenderableSeriesAreaFillStyle());
        borderStyleProperty.setValueIfEnabled(theme.getRenderableSeriesAreaBorderStyle());
        for (AxisModel axis : xAxes) { axis.apply(theme); axis.refresh(); }
        for (AxisModel axis : yAxes) { axis.apply(theme); axis.refresh(); }
        for (ChartSeriesModel series : renderableSeries) series.apply(theme);
        // Modifiers may be null, unlike the axis and series collections iterated above.
        if (chartModifiers != null && !chartModifiers.isEmpty())
            for (ModifierSurfaceListener modifier : chartModifiers) modifier.apply(theme);
    }

    @Override
    public final void invalidateRenderSurface() {
        // Read once into a local; with no render surface set, the redraw does nothing.
        Refreshable rs = renderSurface;
        if (rs != null) rs.refresh();
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    @Override
    public final void onAttachedToWindow() {
        // super releases the construction suspender, which can run a pending redraw, before the
        // modifiers are attached again.
        super.onAttachedToWindow();
        applyChartModifiers(chartModifiers);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches the modifiers but keeps the reference, so onAttachedToWindow can attach the
        // same collection again.
        ChartModifierCollection modifiers = chartModifiers;
        if (modifiers != null && modifiers.isAttached()) {
            modifiers.detach();
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        SurfaceResizedMessage layoutListener = this.layoutListener;
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The axis notifications and the publish share one suspension, so any refresh of this view
        // they cause is deferred until dispose.
        UpdateSuspender scope = new UpdateSuspender(this);
        try {
            ChartUtils.notifyAxes(xAxes, layoutListener);
            ChartUtils.notifyAxes(yAxes, layoutListener);
            messageBus.publish(layoutListener);
        } finally {
            scope.dispose();
        }
    }

    // ── Touch ─────────────────────────────────────────────────────────────────

    @Override
    public final boolean onTouchEvent(android.view.MotionEvent event) {
        // Every annotation is told of the touch before the base class passes the event to the
        // gesture listeners. The size is read again on each pass of the loop.
        AnnotationCollection anns = getAnnotations();
        if (anns != null)
            for (int i = 0; i < anns.size(); i++)
                anns.get(i).onSurfaceTouched();
        return super.onTouchEvent(event);
    }

    // ── Services ──────────────────────────────────────────────────────────────

    @Override
    public final void registerServices(ServiceLocator sp, Context ctx) {
        // This override runs from the base constructor, before this class's fields are
        // initialised, so it uses only this and newly created objects. The listener reads
        // host.annotations later, when an event arrives.
        super.registerServices(sp, ctx);
        ServiceContainer container = (ServiceContainer) sp;
        container.putByClass(ChartSurface.class,           this);
        container.putByClass(SeriesDrawer.class,      new SeriesDrawingManager());
        container.putByClass(AnnotationService.class, new AnnotationSubscriber(this));
        container.putByClass(LayerNotifier.class, new ChartSurfaceVariantA());
        // Reads back the notifier just registered and attaches a listener that routes layer events
        // to the annotations.
        container.getByClass(LayerNotifier.class).addListener(new LayerListener() {
            @Override
            public final void onLayerReset(int eventId) {
                ChartSurfaceView host = ChartSurfaceView.this;
                // Ids other than 1 and 2, and a null annotation collection, are ignored.
                if (eventId == 1) {
                    AnnotationCollection anns = host.annotations;
                    if (anns != null) ChartUtils.resetPrimary(anns);
                } else if (eventId == 2) {
                    AnnotationCollection anns = host.annotations;
                    if (anns != null) ChartUtils.resetSecondary(anns);
                }
            }
            @Override
            public final void onLayerChanged(int eventId, CollectionChangedEventArgs<?> e) {
                ChartSurfaceView host = ChartSurfaceView.this;
                // Routes ids the same way as onLayerReset and passes the change arguments through.
                if (eventId == 1) {
                    AnnotationCollection anns = host.annotations;
                    if (anns != null) ChartUtils.updatePrimary(anns, e);
                } else if (eventId == 2) {
                    AnnotationCollection anns = host.annotations;
                    if (anns != null) ChartUtils.updateSecondary(anns, e);
                }
            }
        });
    }

    @Override
    public final void onSurfaceEvent(int eventType) {
        // Only type 3 has an effect; every other value falls through and is ignored.
        switch (eventType) {
            case 3:
                messageBus.publish(themeListener);
                break;
        }
    }

    // ── Properties ────────────────────────────────────────────────────────────

    public final ChartModifierCollection getChartModifiers() { return chartModifiers; }

    public final void setChartModifiers(ChartModifierCollection modifiers) {
        applyChartModifiers(modifiers);
    }

    public final RenderableSeriesCollection getSelectedRenderableSeries() { return selectedRenderableSeries; }

    // ── ViewportManager ───────────────────────────────────────────────────────

    @Override public final ViewportManager getViewportManager() { return viewportManager; }

    public final void setViewportManager(ViewportManager manager) {
        // Passing the instance already held does nothing. The old manager is detached before the
        // new one is attached to this view's services, all under one suspension, so the refresh is
        // deferred until dispose. Passing null only detaches the current manager. Both managers
        // must be ViewportManagerBase for the casts.
        if (viewportManager == manager) return;
        UpdateSuspender scope = new UpdateSuspender(this);
        try {
            ViewportManager oldManager = viewportManager;
            if (oldManager != null) {
                ((ViewportManagerBase) oldManager).detach();
            }
            viewportManager = manager;
            if (manager != null) {
                ServiceContainer sp = services;
                ((ViewportManagerBase) manager).attach(sp);
            }
            refresh();
        } finally {
            scope.dispose();
        }
    }

    // ── LayoutManager ─────────────────────────────────────────────────────────

    @Override public final ChartArea getLayoutManager() { return layoutManager; }

    public final void setLayoutManager(ChartArea manager) {
        if (layoutManager == manager) return;
        // Any exception raised in here, such as a ClassCastException when a manager is not a
        // ChartLayout, is logged and swallowed.
        try {
            UpdateSuspender scope = new UpdateSuspender(this);
            try {
                // Detach the axes from the old manager before releasing it.
                if (layoutManager != null) {
                    AbstractCollection<AxisModel> xScratch = xAxes;
                    if (xScratch != null)
                        for (AxisModel axis : xScratch)
                            ((ChartLayout) layoutManager).removeItem(axis);
                    AbstractCollection<AxisModel> yScratch = yAxes;
                    if (yScratch != null)
                        for (AxisModel axis : yScratch)
                            ((ChartLayout) layoutManager).removeItem(axis);
                    ((ChartLayoutBase) layoutManager).reset();
                }

                // Assigned before the add loops, because they reach the new manager through this
                // field.
                layoutManager = manager;

                if (manager != null) {
                    ServiceContainer sp = services;
                    ((ChartLayoutBase) manager).setListener(sp);
                    AbstractCollection<AxisModel> xScratch = xAxes;
                    if (xScratch != null)
                        for (AxisModel axis : xScratch)
                            ((ChartLayout) layoutManager).addItem(axis, true);

                    AbstractCollection<AxisModel> yScratch = yAxes;
                    if (yScratch != null)
                        for (AxisModel axis : yScratch)
                            ((ChartLayout) layoutManager).addItem(axis, false);
                }
                refresh();
            } finally {
                scope.dispose();
            }
        } catch (Exception ex) { Log.e("Exception", null, ex); }
    }

    // ── XAxes / YAxes ─────────────────────────────────────────────────────────

    @Override public final AxisCollection getXAxes() { return xAxes; }
    @Override public final AxisCollection getYAxes() { return yAxes; }

    /**
     * The identity check keeps a repeated call from passing the same collection to the observer.
     * The field is updated before replace, so getXAxes already returns the new collection during
     * that call. On the first call old is null.
     */
    public final void setXAxes(AxisCollection axes) {
        AxisCollection old = xAxes;
        if (old == axes) return;
        xAxes = axes;
        xAxesObserver.replace(old, axes);
    }

    /**
     * Same rules as setXAxes, for the y collection.
     */
    public final void setYAxes(AxisCollection axes) {
        AxisCollection old = yAxes;
        if (old == axes) return;
        yAxes = axes;
        yAxesObserver.replace(old, axes);
    }

    // ── Annotations ───────────────────────────────────────────────────────────

    @Override public final AnnotationCollection getAnnotations() { return annotations; }

    public final void setAnnotations(AnnotationCollection anns) {
        AnnotationCollection old = annotations;
        if (old == anns) return;
        annotations = anns;
        annotationsObserver.replace(old, anns);
    }

    // ── RenderableSeries ──────────────────────────────────────────────────────

    @Override public final RenderableSeriesCollection getRenderableSeries() { return renderableSeries; }

    /**
     * Same pattern as setXAxes; renderableSeriesObserver was also given selectedRenderableSeries
     * when it was built.
     */
    public final void setRenderableSeries(RenderableSeriesCollection series) {
        RenderableSeriesCollection old = renderableSeries;
        if (old == series) return;
        renderableSeries = series;
        renderableSeriesObserver.replace(old, series);
    }

    // ── RenderSurface ─────────────────────────────────────────────────────────

    @Override public final RenderSurfaceView getRenderSurface() { return renderSurface; }

    public final void setRenderSurface(RenderSurfaceView surface) {
        // Passing the surface already held does nothing. Inside one suspension the old surface
        // drops the renderer, and its view is removed if it is a child of this view. The new view
        // is removed from any other parent, because Android's addView throws for a child that
        // already has one, and is then inserted at child index 1.
        if (renderSurface == surface) return;
        UpdateSuspender scope = new UpdateSuspender(this);
        try {
            if (renderSurface != null) renderSurface.setRenderer(null);
            if (renderSurface instanceof android.view.View && this == ((android.view.View) renderSurface).getParent())
                removeView((android.view.View) renderSurface);
            renderSurface = surface;
            if (renderSurface instanceof android.view.View) {
                android.view.View view = (android.view.View) renderSurface;
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) parent.removeView(view);
                addView(view, 1);
            }
            // A surface that is not a View is kept and given the renderer, but it is not added as
            // a child.
            if (renderSurface != null) renderSurface.setRenderer(renderer);
            refresh();
        } finally {
            scope.dispose();
        }
        // Runs after the suspension ends and tells every axis and series that the surface changed;
        // all three collections must be non-null.
        invalidateAll(xAxes);
        invalidateAll(yAxes);
        invalidateAll(renderableSeries);
    }

    // ── RenderedListener ──────────────────────────────────────────────────────

    public void setRenderedListener(RenderedListener listener) {}

    @Override public final RenderableSeriesArea2 getRenderableSeriesArea() { return renderableSeriesArea; }
    @Override public final ModifierSurface getModifierSurface() { return modifierSurface; }

    @Override public final AnnotationSurface getAnnotationUnderlaySurface() { return annotationUnderlaySurface; }
    @Override public final AnnotationSurface getAnnotationOverlaySurface() { return annotationOverlaySurface; }
    public final AdornerLayer getAdornerLayer() { return adornerLayer; }

    @Override public final FillBrush getRenderableSeriesAreaFillStyle() { return (FillBrush) fillStyleProperty.value; }

    public final void setRenderableSeriesAreaFillStyle(FillBrush fillStyle) { fillStyleProperty.setValue(fillStyle); }

    @Override public final StrokeStyle getRenderableSeriesAreaBorderStyle() { return (StrokeStyle) borderStyleProperty.value; }

    public final void setRenderableSeriesAreaBorderStyle(StrokeStyle borderStyle) { borderStyleProperty.setValue(borderStyle); }

    @Override
    public final ReadWriteLock getLock() { return lock; }

    @Override
    public final void setRenderPhase(int phase) { renderPhase = phase; }

    @Override
    public final void addSurfaceView(TickProvider axisHeader) {
        // Null is ignored; a non-null header must be a ManagedLayout, or the cast throws.
        if (axisHeader != null)
            axisModifierSurfaceArea.addView(((ManagedLayout) axisHeader).getView());
    }

    @Override
    public final void removeSurfaceView(TickProvider axisHeader) {
        if (axisHeader != null)
            axisModifierSurfaceArea.removeView(((ManagedLayout) axisHeader).getView());
    }

}
