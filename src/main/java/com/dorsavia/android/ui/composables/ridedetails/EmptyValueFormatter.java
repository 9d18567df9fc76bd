package com.dorsavia.android.ui.composables.ridedetails;

/**
 * Formatter that hides entry labels by always returning an empty string.
 */
public final class EmptyValueFormatter extends h8.v_2 {
    @Override
    public final String h3(h8.j_2 entry) {
        return "";
    }
}
