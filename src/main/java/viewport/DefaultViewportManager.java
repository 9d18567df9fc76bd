package viewport;

import app.chart.axis.AxisConfig;

/**
 * The viewport manager that a chart surface starts with: before a frame, an axis that follows its
 * data is given the range that fits it.
 */
public final class DefaultViewportManager extends ViewportManagerBase {

    public final void prepareAxis(AxisConfig axis) {
        if (followsData(axis)) axis.setRange(axis.getRangeFor(true));
    }
}
