/*
 * Turns a value point into label text, within a session.
 */
package app.chart.series;

import core.observable.Session;

public interface LabelFormatter extends Session {
    String formatLabel(ValueSeriesPoint dependency);
}
