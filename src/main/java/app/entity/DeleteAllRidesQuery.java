/*
 * Shared DELETE statement with no parameters that empties the whole Rides table;
 * RideDaoImpl.clearAll runs it.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteAllRidesQuery extends SharedSQLiteStatement {
    public DeleteAllRidesQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM Rides";
    }
}
