/*
 * Deletes one RideRecord row matched by its id, which bind supplies as the single placeholder;
 * Room runs this statement for each record passed to RideRecordDao_Impl.delete.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.RideRecord;

public final class RideRecordDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public RideRecordDeleteAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `RideRecord` WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement,
      final Object o) {
    statement.bindLong(1, ((RideRecord) o).getId());
  }
}
