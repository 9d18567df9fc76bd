/*
 * Base modifier that binds to a chart surface found through a service locator and adjusts axis
 * ranges on it. setListener must run before the surface methods do real work: it stores the
 * surface and sets the attached flag, which isActive, refresh, restoreYAxes and saveXAxisRanges
 * check, while reset clears both. An atomic counter, exposed through getUpdateSuspenderCount,
 * backs update suspension, and handleAction does nothing while UpdateSuspender.hasSuspenders
 * reports one for this modifier.
 */
package chart.modifier2;

import util.ChartUtils;

import android.util.Log;

import app.chart.axis.AutoRangeMode;
import app.chart.axis.AxisConfig;

import app.chart.view.ChartSurface;
import app.chart.view.ChartSurfaceBase;

import app.services.ServiceLocator;

import core.observable.UpdateSuspender;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.chart.coordinates.ArrayConverter;

/**
 * A Base Class for chart modifiers that attach to a {@link ChartSurface}.
 */
public abstract class ChartModifierBase<TParentSurface extends ChartSurface>
        implements ChartModifierApi
{
    public final AtomicInteger updateSuspenders = new AtomicInteger();
    /**
     * Key for the service lookup in setListener; the cast goes through raw Class because
     * Class<ChartSurface> cannot be cast to Class<Object> directly.
     */
    public final Class<Object> parentSurfaceType = (Class<Object>) (Class) ChartSurface.class;
    public ChartSurfaceBase parentSurface;

    @Override
    public final boolean isActive() {
        return attached;
    }

    public boolean attached;

    @Override
    public final void reset() {
        parentSurface = null;
        attached = false;
    }

    @Override
    public final void setListener(ServiceLocator services) {
        // The located service is cast to ChartSurfaceBase, so a service of another type throws
        // ClassCastException here before attached is set.
        parentSurface = (ChartSurfaceBase) services.getService(parentSurfaceType);
        attached = true;
    }

    @Override
    public final void refresh() {
        // After reset parentSurface is null, so this guard avoids a NullPointerException.
        if(attached) {
            ((ChartSurface) parentSurface).refresh();
        }
    }

    @Override
    public final UpdateSuspender getSuspender() {
        return new UpdateSuspender(this);
    }

    @Override
    public final void onSuspenderReleased(UpdateSuspender suspender) {}
    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenders;
    }

    /** Updates the axis data range from the axis' own range when its auto-range mode asks for it. */
    public final void handleAction(AxisConfig axis) {
        // Returns at once while an update suspension is active, leaving the data range unchanged.
        if (UpdateSuspender.hasSuspenders(this)) return;
        try {
            var axisSuspender = axis.getSuspender();
            try {
                // The axis suspender is deactivated for the body and disposed on both the normal
                // and the failing path.
                axisSuspender.active = false;
                var autoRangeMode = axis.getAxisKind();

                // Auto-range axis when settings says so
                var mustAutoRange =
                    (autoRangeMode == AutoRangeMode.Always) || (autoRangeMode == AutoRangeMode.Once &&
                        (!axis.isRangeLocked() || axis.isAutoFit()));

                // Example: mode Once on a locked axis that is not auto-fit gives mustAutoRange
                // false and the range stays; Always ignores lock and fit. Only these two modes can
                // reach the update.
                if (mustAutoRange && (
                    axis.getAxisKind() == AutoRangeMode.Always || axis.getAxisKind() == AutoRangeMode.Once)
                ) {

                    var rangeData = axis.getRangeFor(true);
                    // Only a non-null, defined range is pushed to the data source; otherwise the
                    // previous min and max stay.
                    if (rangeData != null && rangeData.isDefined())
                        axis.getDataSource().setMinMax(rangeData.getMinimum(), rangeData.getMaximum());
                }
            } catch (Throwable throwable) {
                // If dispose itself fails, its error is attached as suppressed so the original
                // throwable is the one rethrown.
                try {
                    axisSuspender.dispose();
                } catch (Throwable suppressed) {
                    throwable.addSuppressed(suppressed);
                }
                throw throwable;
            }
            axisSuspender.dispose();

        } catch (Exception exception) {
            // Exceptions are logged and swallowed here; Errors rethrown above still propagate to
            // the caller.
            Log.e("Exception", null, exception);
        }
    }

    /**
     * Restores the ranges of the Y axes.
     * */
    public final void restoreYAxes(Map axisRangeStore) {
        if (attached == false) return;
        // With no renderable series each Y axis keeps its visible range; otherwise its range comes
        // from createLabelFormatter applied to the store.
        var allowChartResize = ChartUtils.isNullOrEmpty(((ChartSurface) parentSurface).getRenderableSeries());
        // Disposed in finally, so the suspension opened here ends even if an axis throws.
        var suspender = new UpdateSuspender(this);
        try {
            for (var axis : ((ChartSurface) parentSurface).getYAxes()) {
                axis.setRange(allowChartResize
                    ? axis.getVisibleRange() : axis.createLabelFormatter(axisRangeStore)
                );
            }
        } finally {
            suspender.dispose();
        }
    }

    /** store current axis-range for X axis */
    public final Map saveXAxisRanges() {
        Map axisRangeStore;
        // When detached an immutable empty map is returned, so callers must not add to it.
        if (attached)
        {
            axisRangeStore = new HashMap();
            var xAxisList = ((ChartSurface) parentSurface).getXAxes();
            for (var axis : xAxisList) {
                var visibleRange = axis.getVisibleRange();
                // The style is taken from the visible range before that range is written back,
                // then stored under the axis format; axes sharing a format overwrite each other's
                // entry.
                ArrayConverter mapper = axis.getStyleFor(visibleRange);
                axis.setRange(visibleRange);
                axisRangeStore.put(axis.getFormat(), mapper);
            }
        }
        else {
            axisRangeStore = Collections.emptyMap();
        }
        return axisRangeStore;
    }

}
