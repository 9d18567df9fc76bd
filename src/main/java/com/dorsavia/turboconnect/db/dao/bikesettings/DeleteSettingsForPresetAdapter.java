/*
 * Holds a reusable DELETE that removes the bike-settings events linked to a given preset id.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
public final class DeleteSettingsForPresetAdapter extends SharedSQLiteStatement {
    public DeleteSettingsForPresetAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Deletes only rows in BikeSettingsEvent; the statement itself leaves the
        // BikeSettingsXRefPreset junction rows untouched.
        return "DELETE FROM BikeSettingsEvent WHERE id IN (SELECT bikeSettingsEventId FROM BikeSettingsXRefPreset WHERE presetId = ?)";
    }
}
