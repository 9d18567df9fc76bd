/*
 * Callback that ChartSeriesModel2 invokes with the point whose state changed.
 */
package app.chart.series;

public interface AttachListener {
    void onAttach(ValueSeriesPoint series);
}
