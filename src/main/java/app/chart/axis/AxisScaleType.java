/*
 * Four scale kinds; NumericAxis keeps one in scaleMode, defaulting to None.
 */
package app.chart.axis;

public enum AxisScaleType {
    None, Normalized, E, LogarithmicBase;
    AxisScaleType() {}
}
