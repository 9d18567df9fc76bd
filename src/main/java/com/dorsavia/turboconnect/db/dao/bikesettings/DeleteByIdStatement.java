/*
 * Supplies the shared, reusable SQL statement that deletes the single row of the Presets table
 * whose id equals the one bound parameter.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM Presets WHERE id ==?";
    }
}
