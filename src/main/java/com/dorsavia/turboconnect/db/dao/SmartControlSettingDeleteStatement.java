/*
 * Holds the reusable statement that deletes every SmartControlSettings row whose fileVersion
 * differs from the bound value.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
public final class SmartControlSettingDeleteStatement extends SharedSQLiteStatement {
  public SmartControlSettingDeleteStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM SmartControlSettings WHERE fileVersion != ?";
  }
}
