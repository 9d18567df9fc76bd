package app.chart.interaction;

/**
 * How a series takes part in the chart's touch interaction (selection, hit tests).
 */
public interface ChartInteraction {
}
