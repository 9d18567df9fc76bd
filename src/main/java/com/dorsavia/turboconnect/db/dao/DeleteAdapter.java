/*
 * Shared, reusable DELETE statement that removes every BikeSettingsEvent whose id is linked, in
 * BikeSettingsXRefSmartControlRecord, to the smart-control record id bound at parameter 1.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
public final class DeleteAdapter extends SharedSQLiteStatement {
    public DeleteAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM BikeSettingsEvent WHERE id IN (SELECT bikeSettingsEventId FROM BikeSettingsXRefSmartControlRecord WHERE smartControlRecordId = ?)";
    }
}
