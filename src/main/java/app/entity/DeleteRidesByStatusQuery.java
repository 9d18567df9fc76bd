/*
 * Shared DELETE statement that removes every ride whose rideStatus text equals the single bound
 * parameter.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteRidesByStatusQuery extends SharedSQLiteStatement {
    public DeleteRidesByStatusQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // A status written by the converter in RideDaoImpl is its constant name, so the bound
        // value must use that same text.
        return "DELETE FROM Rides WHERE rideStatus = ?";
    }
}
