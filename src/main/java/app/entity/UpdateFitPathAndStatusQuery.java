package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * Bind 1 is the path and bind 2 the new status, applied to every ride that is still active.
 */
public final class UpdateFitPathAndStatusQuery extends b0_2 {
    public UpdateFitPathAndStatusQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE Rides SET fitFilePath = ?, rideStatus = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
