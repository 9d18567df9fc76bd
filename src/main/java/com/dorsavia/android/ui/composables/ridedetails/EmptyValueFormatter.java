/*
 * Chart label formatter whose formatLabel returns an empty string for every point, whatever the
 * point holds.
 */
package com.dorsavia.android.ui.composables.ridedetails;

import app.chart.series.AbstractSelectable;
import app.chart.series.ValueSeriesPoint;

public final class EmptyValueFormatter extends AbstractSelectable {
    @Override
    public final String formatLabel(ValueSeriesPoint entry) {
        return "";
    }
}
