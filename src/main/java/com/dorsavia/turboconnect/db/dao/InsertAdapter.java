/*
 * Room insertion adapter that writes one BikeSettingsXRefSmartControlRecord as a link row, binding
 * its event id and its record id. With INSERT OR REPLACE, a row that conflicts on a table
 * constraint replaces the existing row instead of failing the insert.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefSmartControlRecord;

public final class InsertAdapter extends EntityInsertionAdapter {
    public InsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `BikeSettingsXRefSmartControlRecord` (`bikeSettingsEventId`,`smartControlRecordId`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        BikeSettingsXRefSmartControlRecord bikeSettingsXRefSmartControlRecord = (BikeSettingsXRefSmartControlRecord) obj;
        // Parameter positions 1 and 2 follow the column order in createQuery: event id first, then
        // record id.
        supportSQLiteStatement.bindLong(1, bikeSettingsXRefSmartControlRecord.getBikeSettingsEventId());
        supportSQLiteStatement.bindLong(2, bikeSettingsXRefSmartControlRecord.getSmartControlRecordId());
    }
}
