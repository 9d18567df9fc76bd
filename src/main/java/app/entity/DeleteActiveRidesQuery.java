package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * Deletes every ride in RECORDING, PAUSED or STOPPED, leaving finished and uploaded rides in
 * place.
 */
public final class DeleteActiveRidesQuery extends b0_2 {
    public DeleteActiveRidesQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM Rides WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
