package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * Deletes every ride whose rideStatus text equals the bound value.
 */
public final class DeleteRidesByStatusQuery extends b0_2 {
    public DeleteRidesByStatusQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM Rides WHERE rideStatus = ?";
    }
}
