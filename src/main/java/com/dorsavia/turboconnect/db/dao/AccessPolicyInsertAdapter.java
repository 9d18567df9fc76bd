/*
 * Supplies Room with the SQL and the parameter binding for writing one AccessPolicy row at a time,
 * replacing a stored row that clashes on a unique key.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.AccessPolicy;

public final class AccessPolicyInsertAdapter extends EntityInsertionAdapter {
  public AccessPolicyInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  // Insert statement for one AccessPolicy row
  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `AccessPolicy` (`key`,`version`) VALUES (?,?)";
  }

  // Binds the policy's fields to the insert statement
  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object o) {
    final AccessPolicy value = (AccessPolicy) o;
    // Each nullable field is bound as NULL or as its string value. Slot 1 is key and slot 2 is
    // version, matching the column order in createQuery.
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
