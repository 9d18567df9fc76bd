package app.chart.axis;

import core.observable.ViewHost;

/**
 * Axis-level name for a Ticker with no extra members.
 */
public interface TickProvider extends
        ViewHost {

}
