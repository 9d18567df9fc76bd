/*
 * Shared SQL statement that sets fitFilePath to NULL for the one ride whose id is bound to its
 * single parameter.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class ClearFitFilePathQuery extends SharedSQLiteStatement {
    public ClearFitFilePathQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // RIDES names the same table as Rides, because SQLite table names are not case-sensitive.
        return "UPDATE RIDES SET fitFilePath = null WHERE id = ?";
    }
}
