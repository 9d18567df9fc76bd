/*
 * Binds one OtaInProgressUpdate into an INSERT OR REPLACE on OtaInProgressUpdates, with
 * placeholders 1 to 5 following the column list in createQuery.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.OtaInProgressUpdate;

public final class OtaInProgressUpdateInsertAdapter extends EntityInsertionAdapter {
    public OtaInProgressUpdateInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        OtaInProgressUpdate otaInProgressUpdate = (OtaInProgressUpdate) obj;
        // bikeSN and step become SQL NULL when absent; firmwareBundleId, retryCount and timestamp
        // are bound as numbers with no null check.
        if (otaInProgressUpdate.getBikeSN() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, otaInProgressUpdate.getBikeSN());
        }
        supportSQLiteStatement.bindLong(2, otaInProgressUpdate.getFirmwareBundleId());
        if (otaInProgressUpdate.getStep() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, otaInProgressUpdate.getStep());
        }
        supportSQLiteStatement.bindLong(4, otaInProgressUpdate.getRetryCount());
        supportSQLiteStatement.bindLong(5, otaInProgressUpdate.getTimestamp());
    }

    @Override
    public final String createQuery() {
        // A row with a conflicting key is replaced, so inserting again overwrites the stored
        // progress instead of failing.
        return "INSERT OR REPLACE INTO `OtaInProgressUpdates` (`bikeSN`,`firmwareBundleId`,`step`,`retryCount`,`timestamp`) VALUES (?,?,?,?,?)";
    }
}
