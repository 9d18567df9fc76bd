/*
 * Shared UPDATE that writes the bound value into bikeUuid on every ride in RECORDING, PAUSED or
 * STOPPED status.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateBikeUuidQuery extends SharedSQLiteStatement {
    public UpdateBikeUuidQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE Rides SET bikeUuid = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
