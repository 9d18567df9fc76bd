package app.chart.axis;

import ticks.Ticker;

/**
 * Axis-level name for a Ticker with no extra members.
 */
public interface TickProvider extends
        Ticker {

}
