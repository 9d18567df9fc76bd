/*
 * Shared UPDATE that stores the bound sport text on every active ride; RideDaoImpl.updateSport
 * runs it.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateSportQuery extends SharedSQLiteStatement {
    public UpdateSportQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE Rides SET sport = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
