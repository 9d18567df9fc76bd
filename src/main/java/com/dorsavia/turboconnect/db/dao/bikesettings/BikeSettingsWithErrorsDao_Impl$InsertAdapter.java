/*
 * Writes BikeSettingsXRefError link rows. createQuery gives an insert-or-replace statement with
 * two placeholders, and bind fills them from one entity, so a row that clashes with a unique key
 * replaces the old row instead of failing.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefError;

public final class BikeSettingsWithErrorsDao_Impl$InsertAdapter extends EntityInsertionAdapter {
    public BikeSettingsWithErrorsDao_Impl$InsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return
                "INSERT OR REPLACE INTO `BikeSettingsXRefError` (`bikeSettingsEventId`,`errorId`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        BikeSettingsXRefError entity = (BikeSettingsXRefError)object;
        // Positions follow the query's column list, event id first and error id second; swapping
        // them would store reversed links.
        statement.bindLong(1, entity.getBikeSettingsEventId());
        statement.bindLong(2, entity.getErrorId());
    }
}
