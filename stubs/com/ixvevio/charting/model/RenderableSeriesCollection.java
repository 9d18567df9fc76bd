package com.ixvevio.charting.model;

import app.collection.observable.ObservableList;

/**
 * Stand-in for the chart vendor's collection of a surface's data series (the vendor's model classes can't
 * be had): an observable list, which is all that the chart code uses of it.
 */
public final class RenderableSeriesCollection extends ObservableList<app.chart.series.ChartSeriesModel> {
}
