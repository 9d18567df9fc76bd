package com.ixvevio.charting.model;

import app.chart.series.ChartView;
import app.collection.observable.ObservableList;

/**
 * Stand-in for the chart vendor's collection of a radial (pie/donut) surface's series (the vendor's
 * model classes can't be had): an observable list, which is all that the chart code uses of it.
 */
public final class RadialSeriesCollection extends ObservableList<ChartView> {
}
