/*
 * Shared Room statement with no parameters that removes every row of the Bikes table each time it
 * is executed.
 */
package com.dorsavia.bikes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllQuery extends SharedSQLiteStatement {
    public DeleteAllQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM Bikes";
        return _query;
    }
}
