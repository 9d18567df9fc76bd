package com.dorsavia.turboconnect.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.h_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.AccessPolicy;

public final class AccessPolicyInsertAdapter extends h_2 {
  public AccessPolicyInsertAdapter(final RoomDatabase db) {
    super(db, 1);
  }

  // Insert statement for one AccessPolicy row
  @Override
  public final String b() {
    // OR REPLACE means a row that clashes with an existing key overwrites it, so repeated syncs
    // update rather than fail.
    return "INSERT OR REPLACE INTO `AccessPolicy` (`key`,`version`) VALUES (?,?)";
  }

  // Binds the policy's fields to the insert statement
  @Override
  public final void d(final SupportSQLiteStatement statement, final Object o) {
    final AccessPolicy value = (AccessPolicy) o;
    // Positions 1 and 2 follow the column order in the insert text; null fields bind SQL NULL.
    if (value.getKey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getKey());
    }
    if (value.getVersion() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getVersion());
    }
  }
}
