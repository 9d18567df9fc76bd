/*
 * Wraps a Room shared statement, compiled once and reused, that binds the auto-unlock flag first
 * and the uuid of the Bikes rows to change second.
 */
package com.dorsavia.bikes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AutoUnlockUpdateQuery extends SharedSQLiteStatement {
    public AutoUnlockUpdateQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE Bikes SET isAutoUnlockEnabled = ? WHERE uuid = ?";
        return _query;
    }
}
