/*
 * Reusable compiled DELETE that removes the in-progress OTA row for one bike serial number, used
 * by OtaInProgressUpdatesDao_Impl.remove.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class OtaInProgressUpdateDeleteQuery extends SharedSQLiteStatement {
    public OtaInProgressUpdateDeleteQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM OtaInProgressUpdates WHERE bikeSN = ?";
    }
}
