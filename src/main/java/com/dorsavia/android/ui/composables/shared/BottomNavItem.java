/*
 * Fixed set of bottom navigation tabs, each tying a label string, the Screen it opens and two
 * icons, one for the normal state and one for the selected state. values() returns them in
 * declaration order: Bikes, Record, Rides, More. Bikes opens Screen.BikeDetails.
 */
package com.dorsavia.android.ui.composables.shared;

import com.dorsavia.android.R;
import app.navigation.Screen;

public enum BottomNavItem {
    Bikes(R.string.bikes, Screen.BikeDetails, R.drawable.ic_bikes, R.drawable.ic_bikes_selected),
    Record(R.string.record, Screen.Record, R.drawable.ic_bottom_nav_record, R.drawable.ic_bottom_nav_record_selected),
    Rides(R.string.rides, Screen.Rides, R.drawable.ic_rides, R.drawable.ic_rides_selected),
    More(R.string.more, Screen.More, R.drawable.ic_more, R.drawable.ic_more_selected);
    
    /**
     * Icon used while this tab is not the current one.
     */
    private final int defaultResourceId;
    private final int labelId;
    private final Screen screen;
    /**
     * Icon used while this tab is the current one.
     */
    private final int selectedResourceId;

    BottomNavItem(int labelId, Screen screen, int defaultResourceId, int selectedResourceId) {
        this.labelId = labelId;
        this.screen = screen;
        this.defaultResourceId = defaultResourceId;
        this.selectedResourceId = selectedResourceId;
    }

    public final int getDefaultResourceId() {
        return this.defaultResourceId;
    }

    public final int getLabelId() {
        return this.labelId;
    }

    public final Screen getScreen() {
        return this.screen;
    }

    public final int getSelectedResourceId() {
        return this.selectedResourceId;
    }
}
