/*
 * Shared DELETE statement with no parameters that removes every ride whose status is RECORDING,
 * PAUSED or STOPPED.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteActiveRidesQuery extends SharedSQLiteStatement {
    public DeleteActiveRidesQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The quoted names must equal the text that RideDaoImpl's status converter writes.
        return "DELETE FROM Rides WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
