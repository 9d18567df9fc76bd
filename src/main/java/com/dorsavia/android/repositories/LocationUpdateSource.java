package com.dorsavia.android.repositories;

import android.location.Location;
import android.os.RemoteException;

public final class LocationUpdateSource implements w4.c_2 {

    public w4.c_2.a_2 callback;

    public Location location;

    @Override
    public final void a(w4.v_2 connection) {
        // The callback is kept for later updates, and a known last location is delivered at once
        // so a new listener needs no fresh fix.
        this.callback = connection;
        Location current = this.location;
        if (current != null) {
            try {
                connection.a.y(current);
            } catch (RemoteException e) {
                // RemoteException is checked, so it is rethrown wrapped in an unchecked exception.
                throw new com.bugsnag.android.repackaged.dslplatform.json.e_2(e);
            }
        }
    }

    @Override
    public final void deactivate() {
        this.callback = null;
    }
}
