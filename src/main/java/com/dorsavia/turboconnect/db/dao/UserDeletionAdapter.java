package com.dorsavia.turboconnect.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.h_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.User;

public final class UserDeletionAdapter extends h_2 {
  public UserDeletionAdapter(RoomDatabase database) {
    super(database, 0);
  }
  @Override
  public final String b() {
    // Binds only the id; rows with no match are silently skipped.
    return "DELETE FROM `Users` WHERE `id` = ?";
  }
  @Override
  public final void d(SupportSQLiteStatement statement, Object o) {
    User user = (User) o;
    statement.bindLong(1, user.getId());
  }
}
