package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * Moves every ride in RECORDING, PAUSED or STOPPED to the bound status.
 */
public final class UpdateActiveRideStatusQuery extends b0_2 {
    public UpdateActiveRideStatusQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE Rides SET rideStatus = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
