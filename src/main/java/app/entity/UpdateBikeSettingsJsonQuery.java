package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * Writes the same JSON onto every ride in RECORDING, PAUSED or STOPPED.
 */
public final class UpdateBikeSettingsJsonQuery extends b0_2 {
    public UpdateBikeSettingsJsonQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE Rides SET bikeSettingsJson = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
