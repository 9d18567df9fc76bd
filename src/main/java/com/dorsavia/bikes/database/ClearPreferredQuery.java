/*
 * Shared Room statement that resets isPreferred to 0 on every Bikes row; it takes no parameters,
 * so callers bind nothing.
 */
package com.dorsavia.bikes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearPreferredQuery extends SharedSQLiteStatement {
    public ClearPreferredQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE Bikes SET isPreferred = 0";
        return _query;
    }
}
