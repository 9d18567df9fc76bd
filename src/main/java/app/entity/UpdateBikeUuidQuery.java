package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * Sets bikeUuid on all rides in RECORDING, PAUSED or STOPPED.
 */
public final class UpdateBikeUuidQuery extends b0_2 {
    public UpdateBikeUuidQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE Rides SET bikeUuid = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
