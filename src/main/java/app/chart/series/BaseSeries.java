/*
 * Base series that keeps two observable flags, a scale value and two visitor lists, and exposes
 * itself to other components through a ServiceContainer registered under SeriesListenable. The
 * trigger on loadingState visits every updateListeners entry and then calls refresh. The listener
 * on visibilityState calls refresh first and then visits the changeListeners. Both lists are
 * guarded by the series' own monitor, which the synchronized remove method also takes.
 */
package app.chart.series;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import callback.InvalidateCallback;
import app.services.ServiceContainer;
import app.services.ServiceLocator;
import util.ChartUtils;
import core.observable.NotifyingBoolean;
import core.observable.NotifyingBooleanListener;
import core.observable.NotifyingFloat;
import core.observable.Trigger;
import core.observable.UpdateSuspender;

public abstract class BaseSeries implements SeriesListenable {
    public final InvalidateCallback dataSource;
    public final NotifyingFloat scaleHolder;
    public final NotifyingBoolean loadingState;
    public final NotifyingBooleanListener visibilityState;
    public final ArrayList<SeriesVisitor> updateListeners;
    public final ArrayList<SeriesVisitor> changeListeners;
    public final ServiceContainer serviceRegistry;
    public final AtomicInteger suspenderCount;

    public BaseSeries() {
        // dataSource must exist before scaleHolder, which is built around it with a starting scale
        // of 1.0.
        dataSource = new InvalidateCallback(this);
        scaleHolder = new NotifyingFloat(dataSource, 1.0F);
        // Starts true; setVisible and isVisible write and read this flag.
        loadingState = new NotifyingBoolean(new Trigger() {
            @Override
            public final void fire() {
                BaseSeries series = BaseSeries.this;
                ArrayList<SeriesVisitor> listeners = series.updateListeners;
                // Visitors run while the series monitor is held; refresh runs after the lock is
                // released.
                synchronized(series) {
                    for(int i = 0, size = listeners.size(); i < size; ++i) {
                        listeners.get(i).visit(series);
                    }
                }

                series.refresh();
            }
        }, true);
        // Starts false; isLoading returns this flag, not loadingState.
        visibilityState = new NotifyingBooleanListener(new NotifyingBooleanListener.BooleanListener() {
            @Override
            public final void onChanged(boolean visible) {
                BaseSeries series = BaseSeries.this;
                // Refresh comes before the visitors here, the reverse of the order used by
                // loadingState's trigger.
                series.refresh();
                ArrayList<SeriesVisitor> listeners = series.changeListeners;
                // Same monitor as addVisibilityListener and the synchronized
                // removeVisibilityListener, so neither can change the list during this loop.
                synchronized(series) {
                    for(int i = 0, size = listeners.size(); i < size; ++i) {
                        listeners.get(i).visit(series);
                    }

                }
            }
        }, false);
        updateListeners = new ArrayList();
        changeListeners = new ArrayList();
        serviceRegistry = new ServiceContainer();
        suspenderCount = new AtomicInteger();
        // Registered last, once every field is set, so the container hands out a fully built
        // series.
        serviceRegistry.registerService(SeriesListenable.class, this);
    }

    @Override
    public final UpdateSuspender getSuspender() {
        return new UpdateSuspender(this);
    }

    @Override
    public final void addVisibilityListener(SeriesVisitor listener) {
        ChartUtils.checkNotNull(listener, "listener");
        synchronized(this) {
            // Duplicates are ignored, so a visitor added twice is still visited once per change.
            if (!changeListeners.contains(listener)) {
                changeListeners.add(listener);
            }

        }
    }

    @Override
    public final void onSuspenderReleased(UpdateSuspender updateSuspender) {
        // Refreshes whatever the suspender's state; ChartSeriesModel2 instead checks that the
        // suspender is active.
        refresh();
    }

    @Override
    public final ServiceLocator getServices() {
        return serviceRegistry;
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return suspenderCount;
    }

    @Override
    public final boolean isLoading() {
        return visibilityState.value;
    }

    @Override
    public final synchronized void removeVisibilityListener(SeriesVisitor listener) {
        changeListeners.remove(listener);
    }

    @Override
    public final boolean isActive() {
        // Reflects whether the service container reports itself attached.
        return serviceRegistry.attached;
    }

    @Override
    public final void setVisible(boolean visible) {
        loadingState.setValue(visible);
    }

    @Override
    public final boolean isVisible() {
        return loadingState.value;
    }

}
