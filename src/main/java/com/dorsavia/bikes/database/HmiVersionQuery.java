/*
 * Shared Room statement that writes the hmiVersion string, bound first, to every Bikes row whose
 * uuid equals the second bound value.
 */
package com.dorsavia.bikes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HmiVersionQuery extends SharedSQLiteStatement {
    public HmiVersionQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE Bikes SET hmiVersion = ? WHERE uuid = ?";
        return _query;
    }
}
