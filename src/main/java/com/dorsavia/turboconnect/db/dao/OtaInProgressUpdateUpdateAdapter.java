/*
 * Binds one OtaInProgressUpdate into an UPDATE on OtaInProgressUpdates that rewrites all five
 * columns of the row selected by bikeSN, for OtaInProgressUpdatesDao_Impl.update.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.OtaInProgressUpdate;

public final class OtaInProgressUpdateUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public OtaInProgressUpdateUpdateAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        OtaInProgressUpdate otaInProgressUpdate = (OtaInProgressUpdate) obj;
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
        // Placeholder 6 is the WHERE key, so the serial is bound twice: an update for bike "A"
        // sets bikeSN to "A" and targets the row whose bikeSN is "A"; with no such row nothing
        // changes.
        if (otaInProgressUpdate.getBikeSN() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, otaInProgressUpdate.getBikeSN());
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and raise an error instead of
        // replacing rows.
        return "UPDATE OR ABORT `OtaInProgressUpdates` SET `bikeSN` = ?,`firmwareBundleId` = ?,`step` = ?,`retryCount` = ?,`timestamp` = ? WHERE `bikeSN` = ?";
    }
}
