/*
 * Lists where axis labels can go relative to the axis, plus an automatic choice.
 */
package app.chart.axis;

public enum LabelPlacement {
    Inside,
    Left,
    Right,
    Top,
    Bottom,
    Auto;
}
