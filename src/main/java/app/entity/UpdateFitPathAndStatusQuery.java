/*
 * Shared UPDATE that sets both fitFilePath (parameter 1) and rideStatus (parameter 2) on every
 * RECORDING, PAUSED or STOPPED ride.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateFitPathAndStatusQuery extends SharedSQLiteStatement {
    public UpdateFitPathAndStatusQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Both columns change in one statement, so a ride never has the new path with its old
        // status.
        return "UPDATE Rides SET fitFilePath = ?, rideStatus = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
