package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * Sets sport on every ride in RECORDING, PAUSED or STOPPED.
 */
public final class UpdateSportQuery extends b0_2 {
    public UpdateSportQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE Rides SET sport = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
