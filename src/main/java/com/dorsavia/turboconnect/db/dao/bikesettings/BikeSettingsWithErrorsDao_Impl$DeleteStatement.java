/*
 * Holds the shared SQL that deletes every BikeSettingsXRefError link row for one bike-settings
 * event id. The caller binds that id as parameter 1 before running it.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
public final class BikeSettingsWithErrorsDao_Impl$DeleteStatement extends SharedSQLiteStatement {
    public BikeSettingsWithErrorsDao_Impl$DeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM BikeSettingsXRefError WHERE bikeSettingsEventId = ?";
    }
}
