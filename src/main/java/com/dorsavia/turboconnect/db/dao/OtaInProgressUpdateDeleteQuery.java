package com.dorsavia.turboconnect.db.dao;

import androidx.room.b0_2;
import androidx.room.RoomDatabase;

/**
 * Prepared delete used by remove. It takes one placeholder, the bike serial number.
 */
public final class OtaInProgressUpdateDeleteQuery extends b0_2 {
    public OtaInProgressUpdateDeleteQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String b() {
        return "DELETE FROM OtaInProgressUpdates WHERE bikeSN = ?";
    }
}
