/*
 * Axis configuration that also reports its scale type.
 */
package app.chart.axis;

public interface AxisWithLayout extends
        AxisConfig {

    AxisScaleType getAxisLayout();

}
