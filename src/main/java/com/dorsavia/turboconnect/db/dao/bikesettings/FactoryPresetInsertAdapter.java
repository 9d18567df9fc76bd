/*
 * Writes FactoryPresetRecord objects into the FactoryPresetsRecords table for Room. createQuery
 * supplies an INSERT OR REPLACE with eight placeholders, and bind fills one placeholder per column
 * in the same order for each record. Room's insertion adapter compiles the query and calls bind
 * once for each entity it inserts.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.bikesettings.FactoryPresetRecord;

public final class FactoryPresetInsertAdapter extends EntityInsertionAdapter {
    public FactoryPresetInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The cast expects a FactoryPresetRecord, and any other type throws ClassCastException
        // before anything is bound.
        FactoryPresetRecord factoryPresetRecord = (FactoryPresetRecord) obj;
        // The id is a primitive long, so it is bound with no null check. Each field after it may
        // be null and is then bound as SQL NULL instead of a value.
        supportSQLiteStatement.bindLong(1, factoryPresetRecord.getId());
        if (factoryPresetRecord.getUserId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            // Unboxing runs only after the null check above, because longValue on a null Long
            // would throw NullPointerException.
            supportSQLiteStatement.bindLong(2, factoryPresetRecord.getUserId().longValue());
        }
        if (factoryPresetRecord.getSettingType() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, factoryPresetRecord.getSettingType());
        }
        if (factoryPresetRecord.getSettingName() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, factoryPresetRecord.getSettingName());
        }
        if (factoryPresetRecord.getSettingDescription() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, factoryPresetRecord.getSettingDescription());
        }
        if (factoryPresetRecord.getBikeType() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, factoryPresetRecord.getBikeType());
        }
        if (factoryPresetRecord.getBikeSN() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, factoryPresetRecord.getBikeSN());
        }
        if (factoryPresetRecord.getJsonData() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, factoryPresetRecord.getJsonData());
        }
    }

    @Override
    public final String createQuery() {
        // Placeholder positions 1 to 8 follow this column list, and bind must stay in step with
        // it. With OR REPLACE, a row that clashes with an existing row on a unique or primary key
        // replaces that row instead of failing with a constraint error.
        return "INSERT OR REPLACE INTO `FactoryPresetsRecords` (`id`,`userId`,`settingType`,`settingName`,`settingDescription`,`bikeType`,`bikeSN`,`jsonData`) VALUES (?,?,?,?,?,?,?,?)";
    }
}
