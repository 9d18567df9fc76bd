/*
 * Inserts one event-to-preset link per call by binding the event id and the preset id into a
 * reusable INSERT OR REPLACE statement on the junction table.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefPreset;

public final class InsertXRefPresetAdapter extends EntityInsertionAdapter {
    public InsertXRefPresetAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique constraint replaces the existing row
        // instead of making the insert fail.
        return "INSERT OR REPLACE INTO `BikeSettingsXRefPreset` (`bikeSettingsEventId`,`presetId`) VALUES (?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        final BikeSettingsXRefPreset preset = (BikeSettingsXRefPreset) value;
        // The indices follow the column list: 1 is bikeSettingsEventId and 2 is presetId.
        statement.bindLong(1, preset.getBikeSettingsEventId());
        statement.bindLong(2, preset.getPresetId());
    }
}
