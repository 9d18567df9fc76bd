/*
 * Deletes ErrorRecords rows by primary key. The query has one placeholder, and bind fills it with
 * the entity's id, so a record whose id matches no row deletes nothing.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.error.ErrorRecord;

public final class ErrorRecordDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public ErrorRecordDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `ErrorRecords` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        statement.bindLong(1, ((ErrorRecord) o).getId());
    }
}
