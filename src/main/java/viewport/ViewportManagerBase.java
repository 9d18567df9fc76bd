package viewport;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.chart.axis.AutoRangeMode;
import app.chart.axis.AxisConfig;
import app.chart.view.ChartSurface;
import app.services.ServiceLocator;
import core.observable.UpdateHost;
import core.observable.UpdateSuspender;
import ranges.Range;

/**
 * A viewport manager attached to a chart surface: it works out the range that each axis which
 * follows its data is to show, and gives it to the axis; the surface redraws once a suspension
 * of the manager ends.
 */
public abstract class ViewportManagerBase implements ViewportManager, UpdateHost {

    public final AtomicInteger updateSuspenderCount = new AtomicInteger();
    public Object surface;
    public boolean isAttached;

    public final void attach(ServiceLocator services) {
        surface = services.getService(ChartSurface.class);
        isAttached = true;
    }

    public final void detach() {
        surface = null;
        isAttached = false;
    }

    /** Whether the axis follows its data: always, or once: while it shows its initial range or no valid one. */
    public static boolean followsData(AxisConfig axis) {
        AutoRangeMode mode = axis.getAxisKind();
        return mode == AutoRangeMode.Always || (mode == AutoRangeMode.Once && (axis.isAutoFit() || !axis.isRangeLocked()));
    }

    /** The range that fits the data, for each axis of the surface that follows its data. */
    public final Map<AxisConfig, Range> computeViewport() {
        ChartSurface chart = (ChartSurface) surface;
        LinkedHashMap<AxisConfig, Range> viewport = new LinkedHashMap<>();
        for (AxisConfig axis : chart.getXAxes()) if (followsData(axis)) viewport.put(axis, axis.getRangeFor(true));
        for (AxisConfig axis : chart.getYAxes()) if (followsData(axis)) viewport.put(axis, axis.getRangeFor(true));
        return viewport;
    }

    public final void applyViewport(Map<AxisConfig, Range> viewport) {
        for (Map.Entry<AxisConfig, Range> entry : viewport.entrySet()) entry.getKey().setRange(entry.getValue());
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
        if (isAttached) ((ChartSurface) surface).refresh();
    }
}
