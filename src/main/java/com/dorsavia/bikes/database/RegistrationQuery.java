/*
 * Shared Room statement setting isRegistered and isRegisteredToCurrentUser, bound first and second
 * as 1 or 0, on Bikes rows whose uuid equals the third parameter.
 */
package com.dorsavia.bikes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RegistrationQuery extends SharedSQLiteStatement {
    public RegistrationQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE Bikes SET isRegistered = ?, isRegisteredToCurrentUser = ? WHERE uuid = ?";
        return _query;
    }
}
