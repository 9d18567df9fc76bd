package com.ixvevio.charting.model;

import app.collection.observable.ObservableList;

/**
 * Stand-in for the chart vendor's collection of a surface's axes (the vendor's model classes can't
 * be had): an observable list, which is all that the chart code uses of it.
 */
public final class AxisCollection extends ObservableList<app.chart.axis.AxisModel> {
}
