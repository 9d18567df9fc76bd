/*
 * Shared Room statement that sets displayScreenType, bound first as already converted text, on the
 * Bikes rows whose uuid equals the second bound parameter.
 */
package com.dorsavia.bikes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DisplayScreenTypeQuery extends SharedSQLiteStatement {
    public DisplayScreenTypeQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE Bikes SET displayScreenType = ? WHERE uuid = ?";
        return _query;
    }
}
