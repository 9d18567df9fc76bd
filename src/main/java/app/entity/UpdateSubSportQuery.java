/*
 * Shared UPDATE that stores the bound subSport text on every ride in RECORDING, PAUSED or STOPPED
 * status.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateSubSportQuery extends SharedSQLiteStatement {
    public UpdateSubSportQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE Rides SET subSport = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
