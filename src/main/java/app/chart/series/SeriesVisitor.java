/*
 * Callback that BaseSeries runs on each registered visitor when one of its flags changes.
 */
package app.chart.series;

public interface SeriesVisitor {
    void visit(SeriesListenable series);
}
