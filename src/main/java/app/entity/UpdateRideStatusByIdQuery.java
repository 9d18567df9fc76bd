/*
 * Shared UPDATE that sets one ride's status by id; parameter 1 is the status text and parameter 2
 * the id.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateRideStatusByIdQuery extends SharedSQLiteStatement {
    public UpdateRideStatusByIdQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE Rides SET rideStatus = ? WHERE id = ?";
    }
}
