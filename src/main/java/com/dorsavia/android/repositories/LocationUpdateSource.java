/*
 * Google Maps location source that remembers the active listener and the last known location.
 */
package com.dorsavia.android.repositories;

import android.location.Location;

import com.google.android.gms.maps.LocationSource;

public final class LocationUpdateSource implements LocationSource {

    public LocationSource.OnLocationChangedListener callback;

    public Location location;

    @Override
    public final void activate(LocationSource.OnLocationChangedListener connection) {
        // On activation the stored location, if any, is delivered at once instead of waiting for
        // the next update; with none stored, nothing is sent.
        this.callback = connection;
        Location current = this.location;
        if (current != null) {
            connection.onLocationChanged(current);
        }
    }

    @Override
    public final void deactivate() {
        this.callback = null;
    }
}
