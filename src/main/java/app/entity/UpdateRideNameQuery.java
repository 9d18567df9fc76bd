package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * Renames every ride in RECORDING, PAUSED or STOPPED at once.
 */
public final class UpdateRideNameQuery extends b0_2 {
    public UpdateRideNameQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE Rides SET rideName = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
