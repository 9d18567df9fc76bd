/*
 * Three auto-range modes; AxisCore starts every axis at Once.
 */
package app.chart.axis;

public enum AutoRangeMode {
  Once, Always, Never;
  AutoRangeMode() {}
}
