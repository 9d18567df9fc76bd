/*
 * Holds a reusable compiled SQLite update for Room that sets isAutoUnlockEnabled, the first bound
 * value, on Bikes rows whose uuid equals the second bound value.
 */
package com.dorsavia.bikes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AutoUnlockQuery extends SharedSQLiteStatement {
    public AutoUnlockQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE Bikes SET isAutoUnlockEnabled = ? WHERE uuid = ?";
        return _query;
    }
}
