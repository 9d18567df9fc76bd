/*
 * Shared UPDATE that sets rideName to the bound text on every active ride;
 * RideDaoImpl.updateRideName runs it.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateRideNameQuery extends SharedSQLiteStatement {
    public UpdateRideNameQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE Rides SET rideName = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
