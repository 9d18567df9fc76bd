/*
 * Shared Room statement deleting Bikes rows whose uuid equals its single parameter; a NULL binding
 * matches no row, because uuid = NULL is never true.
 */
package com.dorsavia.bikes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByUuidQuery extends SharedSQLiteStatement {
    public DeleteByUuidQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM Bikes WHERE uuid = ?";
        return _query;
    }
}
