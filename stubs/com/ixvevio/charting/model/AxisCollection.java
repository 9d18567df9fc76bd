package com.ixvevio.charting.model;

import app.collection.observable.ObservableList;

/**
 * Stand-in for the chart vendor's collection of a surface's axes (the vendor's model classes can't
 * be had): an observable list in which an axis is found by its id.
 */
public final class AxisCollection extends ObservableList<app.chart.axis.AxisModel> {

    /** The first axis with the id, or null. */
    public app.chart.axis.AxisModel getAxisById(String id) {
        for (app.chart.axis.AxisModel axis : this) {
            if (java.util.Objects.equals(id, axis.getAxisId())) return axis;
        }
        return null;
    }
}
