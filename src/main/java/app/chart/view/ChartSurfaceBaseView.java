/*
 * Abstract Android view group that gives a chart surface its service container, theme id, update
 * suspension and motion event fan-out. Calling refresh marks the view dirty. It then redraws
 * through invalidateRenderSurface at once, or, while any suspender is held, waits until
 * onSuspenderReleased finds the dirty flag set. The constructor creates a suspender and holds it
 * until onAttachedToWindow disposes it, so changes made before attachment only mark the view
 * dirty. Touch and generic motion events go to the base view first, then to a snapshot of the
 * registered listeners.
 */
package app.chart.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.services.ServiceContainer;
import core.observable.TouchTarget;
import core.observable.UpdateSuspender;
import messages.ContextService;
import messages.DefaultContextService;
import messaging.EventAggregator;
import messaging.MessageBus;
import app.services.ServiceLocator;
import theme.ChartTheme;
import theme.ThemeRegistry;
import touch.DefaultMotionEventManager;
import touch.MotionEventListener;
import touch.MotionEventManager;
import touch.MotionEventSource;
import util.ChartUtils;

import com.ixvevio.charting.visuals.layout.LayoutableViewGroup;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base view for chart surfaces: services, theme, update suspension and motion event listeners.
 * The view stays suspended from construction until it is attached to a window.
 */
public abstract class ChartSurfaceBaseView
        extends LayoutableViewGroup
        implements ChartSurfaceBase {

    /**
     * Filled by registerServices during construction; subclasses read their collaborators from it.
     */
    public final ServiceContainer services = new ServiceContainer();
    /**
     * Non-null only from construction until the first onAttachedToWindow disposes it.
     */
    public UpdateSuspender updateSuspender;
    public final AtomicInteger updateSuspenderCount = new AtomicInteger();
    /**
     * Guarded by synchronizing on the list itself in every read and write in this class.
     */
    public final ArrayList<MotionEventListener> listeners = new ArrayList<>();
    /**
     * Set by refresh and cleared after each pending update. It is volatile, so a flag set on one
     * thread is visible to the thread that releases the suspender.
     */
    public volatile boolean isDirty;
    public int theme;

    /**
     * registerServices is called here, before any subclass field initializers run, so an override
     * must not depend on its own class's fields.
     */
    public ChartSurfaceBaseView(Context context) {
        super(context);
        theme = ThemeRegistry.DEFAULT_STYLE;
        isDirty = false;
        // Holds the view suspended until onAttachedToWindow, so refresh calls made during setup
        // only set isDirty.
        updateSuspender = new UpdateSuspender(this);
        registerServices(services, context);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Release the suspender held since construction.
        UpdateSuspender suspender = this.updateSuspender;
        // The field is null after the first attach, so a later re-attach disposes nothing.
        if (suspender != null) {
            suspender.dispose();
            this.updateSuspender = null;
        }
    }

    @Override public final boolean onGenericMotionEvent(MotionEvent event) {
        boolean result = super.onGenericMotionEvent(event);
        // The list is copied under the lock, so adding or removing a listener during dispatch
        // does not affect the current pass.
        MotionEventListener[] snapshot;
        synchronized (listeners) {
            snapshot = listeners.toArray(new MotionEventListener[0]);
        }
        // The |= operator never short-circuits, so every listener is called even when the base
        // view or an earlier listener already returned true.
        for (MotionEventListener listener : snapshot)
            result |= listener.onGenericMotionEvent(event);
        return result;
    }

    /**
     * Unlike onGenericMotionEvent, this method is not final; ChartSurfaceView overrides it to
     * notify annotations first.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        MotionEventListener[] snapshot;
        synchronized (listeners) {
            snapshot = listeners.toArray(new MotionEventListener[0]);
        }
        for (MotionEventListener listener : snapshot)
            result |= listener.onTouchEvent(event);
        return result;
    }

    /**
     * The point is passed to ChartUtils.translateViewPoint with this view and the sender, and the
     * method reports true in every case.
     */
    @Override public final boolean dispatchTouch(PointF pt, TouchTarget sender) {
        ChartUtils.translateViewPoint(this, pt, sender);
        return true;
    }

    @Override public final boolean hitTest(float x, float y) { return ChartUtils.containsPoint(this, x, y); }

    // Services
    @Override public final ServiceLocator getServices() { return services; }

    /**
     * Precondition: services must be a ServiceContainer, or the cast throws ClassCastException.
     * Each call registers this view under two interfaces and creates a new message bus, motion
     * event manager and context service.
     */
    public void registerServices(ServiceLocator services, Context context) {
        ServiceContainer container = (ServiceContainer) services;
        container.putByClass(ChartSurfaceBase.class, this);
        container.putByClass(MotionEventSource.class, this);
        container.putByClass(EventAggregator.class, new MessageBus());
        container.putByClass(MotionEventManager.class, new DefaultMotionEventManager());
        container.putByClass(ContextService.class, new DefaultContextService(context));
    }

    // Theme
    @Override public final int getTheme() { return theme; }
    /**
     * Returns early when styleId already equals the current theme. The theme is applied inside a
     * suspender, so the refreshes it causes are deferred until the scope is disposed. Any
     * exception, including one thrown by dispose, is logged rather than thrown.
     */
    public final void setTheme(int styleId) {
        if (theme == styleId) return;
        try {
            UpdateSuspender scope = new UpdateSuspender(this);
            try {
                ThemeRegistry.applyTheme(this, styleId, getContext());
            } finally {
                scope.dispose();
            }
        } catch (Exception ex) {
            Log.e("Exception", null, ex);
        }
    }
    /**
     * Records the theme's style id, which getTheme returns and setTheme's early return compares
     * against, and sets the background resource.
     */
    @Override public void apply(ChartTheme theme) {
        this.theme = theme.getStyleResId();
        setBackgroundResource(theme.getBackgroundResId());
    }

    // Update
    @Override public final AtomicInteger getUpdateSuspenderCount() { return updateSuspenderCount; }
    /**
     * Returns a new suspender on every call; the caller must dispose it, or getIsSuspended keeps
     * reporting true.
     */
    @Override public final UpdateSuspender getSuspender() { return new UpdateSuspender(this); }
    /**
     * Example: with no suspender held, refresh redraws at once and clears isDirty. With one held,
     * it only sets isDirty, and the redraw runs later from onSuspenderReleased.
     */
    @Override public final void refresh() {
        isDirty = true;
        if (!getIsSuspended()) runPendingUpdate();
    }

    /**
     * Does nothing unless a refresh arrived while the view was suspended.
     */
    @Override public final void onSuspenderReleased(UpdateSuspender scope) {
        if (isDirty) runPendingUpdate();
    }

    /**
     * isDirty is cleared in finally, so an invalidate that throws does not leave the flag set for
     * the next release.
     */
    private void runPendingUpdate() {
        try {
            invalidateRenderSurface();
        } finally {
            isDirty = false;
        }
    }

    public abstract void invalidateRenderSurface();

    public final boolean getIsSuspended() { return UpdateSuspender.hasSuspenders(this); }

    // View
    @Override public final View getView() { return this; }
    @Override public abstract ModifierSurface getModifierSurface();

    // Gestures
    @Override public final void addGestureListener(DefaultMotionEventManager.Listener listener) {
        synchronized (listeners) { listeners.add(listener); }
    }
    @Override public final void removeGestureListener(DefaultMotionEventManager.Listener listener) {
        synchronized (listeners) { listeners.remove(listener); }
    }
}
