package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * Bind 1 is the new status and bind 2 the ride id; this order must match the caller.
 */
public final class UpdateRideStatusByIdQuery extends b0_2 {
    public UpdateRideStatusByIdQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE Rides SET rideStatus = ? WHERE id = ?";
    }
}
