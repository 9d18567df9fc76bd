/*
 * Deletes a user row by its id; no other field of the User is read.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.User;

public final class UserDeletionAdapter extends EntityDeletionOrUpdateAdapter {
  public UserDeletionAdapter(RoomDatabase database) {
    super(database);
  }
  @Override
  public final String createQuery() {
    return "DELETE FROM `Users` WHERE `id` = ?";
  }
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    User user = (User) o;
    // The id is the only bound value and fills the single ? in the WHERE clause.
    statement.bindLong(1, user.getId());
  }
}
