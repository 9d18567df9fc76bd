/*
 * Shared Room statement that rewrites isPreferred on every row, 1 where uuid equals the parameter
 * and 0 elsewhere, so an unmatched uuid clears all.
 */
package com.dorsavia.bikes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PreferredQuery extends SharedSQLiteStatement {
    public PreferredQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE Bikes SET isPreferred = CASE WHEN uuid  = ? THEN 1 ELSE 0 END";
        return _query;
    }
}
