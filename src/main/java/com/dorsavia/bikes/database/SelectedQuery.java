/*
 * Shared Room statement that rewrites isSelected on every Bikes row, 1 where uuid equals the
 * parameter and 0 for all others, including when nothing matches.
 */
package com.dorsavia.bikes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SelectedQuery extends SharedSQLiteStatement {
    public SelectedQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE Bikes SET isSelected = CASE WHEN uuid  = ? THEN 1 ELSE 0 END";
        return _query;
    }
}
