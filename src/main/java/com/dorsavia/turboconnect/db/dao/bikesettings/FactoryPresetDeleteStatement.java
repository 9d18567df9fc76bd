/*
 * Holds one reusable DELETE that removes every FactoryPresetsRecords row whose bikeType equals the
 * bound value. SQL NULL equals nothing, so binding null removes no rows.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
public final class FactoryPresetDeleteStatement extends SharedSQLiteStatement {
    public FactoryPresetDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM FactoryPresetsRecords WHERE bikeType == ?";
    }
}
