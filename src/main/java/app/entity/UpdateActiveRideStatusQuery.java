/*
 * Shared UPDATE that sets rideStatus to the bound value on every ride currently RECORDING, PAUSED
 * or STOPPED.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateActiveRideStatusQuery extends SharedSQLiteStatement {
    public UpdateActiveRideStatusQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // After a status outside these three names is written, those rides no longer match the
        // active-ride filters.
        return "UPDATE Rides SET rideStatus = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
