package com.dorsavia.turboconnect.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.h_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.error.ErrorRecord;

/**
 * This deletes a single ErrorRecord by primary key. Only the id is read from the entity passed in.
 */
public final class DeleteAdapter extends h_2 {
    public DeleteAdapter(RoomDatabase database) {
        super(database, 0);
    }

    @Override
    public final String b() {
        // If no row has that id, nothing is deleted and no error is raised.
        return "DELETE FROM `ErrorRecords` WHERE `id` = ?";
    }

    @Override
    public final void d(SupportSQLiteStatement statement, Object o) {
        statement.bindLong(1, ((ErrorRecord) o).getId());
    }
}
