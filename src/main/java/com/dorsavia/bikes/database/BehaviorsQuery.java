/*
 * Shared Room statement that overwrites the stored behaviors string of Bikes rows whose
 * serialNumber, not uuid, equals the second bound parameter.
 */
package com.dorsavia.bikes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BehaviorsQuery extends SharedSQLiteStatement {
    public BehaviorsQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE Bikes SET behaviors = ? WHERE serialNumber = ?";
        return _query;
    }
}
