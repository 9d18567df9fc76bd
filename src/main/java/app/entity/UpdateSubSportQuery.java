package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * Sets subSport on every ride in RECORDING, PAUSED or STOPPED, not on one id.
 */
public final class UpdateSubSportQuery extends b0_2 {
    public UpdateSubSportQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE Rides SET subSport = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
