/*
 * Map camera follow choice: each mode carries its button icon and whether the location is tracked,
 * which is true only for Follow.
 */
package com.dorsavia.android.ui.viewmodels;

import com.dorsavia.android.R;

public enum MapFollowMode {
    Follow(R.drawable.ic_my_location, true),
    DoNotFollow(R.drawable.ic_uncentered_location, false);
    
    private final int icon;
    private final boolean trackingLocation;

    MapFollowMode(int icon, boolean trackingLocation) {
        this.icon = icon;
        this.trackingLocation = trackingLocation;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final boolean getTrackingLocation() {
        return this.trackingLocation;
    }
}
