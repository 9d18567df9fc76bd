/*
 * Deletes BikeSettingsEvent rows for Room by binding each record's id into a one-parameter DELETE,
 * so only the id decides which row is removed.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord;

public final class BikeSettingsEventDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public BikeSettingsEventDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The cast expects a BikeSettingsEventRecord, and any other type throws
        // ClassCastException. The id fills the only placeholder, and no other field of the record
        // is used in the match.
        supportSQLiteStatement.bindLong(1, ((BikeSettingsEventRecord) obj).getId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `BikeSettingsEvent` WHERE `id` = ?";
    }
}
