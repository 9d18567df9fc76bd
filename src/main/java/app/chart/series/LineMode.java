/*
 * Line drawing mode; ChartSeriesRenderer sets its dirty flag only for ClosedLines.
 */
package app.chart.series;

public enum LineMode {
    ClosedLines,
    Gaps
}
