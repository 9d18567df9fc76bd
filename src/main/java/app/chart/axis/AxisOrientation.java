/*
 * Lists the orientations an axis can take, including a flipped vertical and an automatic choice.
 */
package app.chart.axis;

public enum AxisOrientation {
    Horizontal,
    Vertical,
    VerticalFlipped,
    Auto;
}
