/*
 * Keeps one compiled DELETE-by-id statement that Room's SharedSQLiteStatement hands out through
 * acquire and takes back through release.
 */
package data.errorevents;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteQuery extends SharedSQLiteStatement {
    public DeleteQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM BikeErrorEvents WHERE id = ?";
    }
}
