/*
 * Shared Room statement that sets userDefinedName, the first bound value, on Bikes rows whose uuid
 * equals the second bound value.
 */
package com.dorsavia.bikes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserDefinedNameQuery extends SharedSQLiteStatement {
    public UserDefinedNameQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE Bikes SET userDefinedName = ? WHERE uuid = ?";
        return _query;
    }
}
