/*
 * Gives Room the SQL and binding for writing one ErrorRule row, mapping 21 fields to 21 numbered
 * parameters in the order of the column list. Numbers go in as longs, nullable strings as NULL or
 * their value, and flags as 1 or 0.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.error.ErrorRule;

public final class ErrorRuleInsertAdapter extends EntityInsertionAdapter {
  public ErrorRuleInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  // Insert statement for one ErrorRule row
  @Override
  public final String createQuery() {
    // The 21 columns, the 21 placeholders and the bind indices must stay in step. nullif(?, 0)
    // keeps an id of 0 from being written literally. OR REPLACE lets a rule that collides on a
    // unique key overwrite the stored row.
    return "INSERT OR REPLACE INTO `ErrorRules` (`id`,`categoryId`,`sbcErrorCode`,`bitPattern`,`manufacturerErrorCode`,`manufacturerDescription`,`specializedErrorCode`,`severity`,`userAction`,`recurrencyLimit`,`detectionInterval`,`resetIntervalCount`,`recurrencyAction`,`serviceAction`,`saveUnderRecurrencyLimit`,`saveOverRecurrencyLimit`,`userVisibilityInterval`,`userVisibility`,`displayError`,`logError`,`tbiVisibility`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  // Binds the rule's fields to the insert statement, booleans as 0/1
  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object o) {
    final ErrorRule value = (ErrorRule) o;
    // id, categoryId and sbcErrorCode are primitives bound without null checks. Int fields such as
    // recurrencyLimit are widened to long by bindLong.
    statement.bindLong(1, value.getId());
    statement.bindLong(2, value.getCategoryId());
    statement.bindLong(3, value.getSbcErrorCode());
    if (value.getBitPattern() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getBitPattern());
    }
    if (value.getManufacturerErrorCode() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getManufacturerErrorCode());
    }
    if (value.getManufacturerDescription() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getManufacturerDescription());
    }
    if (value.getSpecializedErrorCode() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.getSpecializedErrorCode());
    }
    if (value.getSeverity() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.getSeverity());
    }
    if (value.getUserAction() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.getUserAction());
    }
    statement.bindLong(10, value.getRecurrencyLimit());
    statement.bindLong(11, value.getDetectionInterval());
    statement.bindLong(12, value.getResetIntervalCount());
    if (value.getRecurrencyAction() == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, value.getRecurrencyAction());
    }
    if (value.getServiceAction() == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, value.getServiceAction());
    }
    final int _tmp;
    // Each flag becomes 1 when true and 0 when false, the form getRule in ErrorRuleDao_Impl reads
    // back by treating any nonzero value as true.
    _tmp = value.getSaveUnderRecurrencyLimit() ? 1 : 0;
    statement.bindLong(15, _tmp);
    final int _tmp_1;
    _tmp_1 = value.getSaveOverRecurrencyLimit() ? 1 : 0;
    statement.bindLong(16, _tmp_1);
    // userVisibilityInterval sits between the flag groups. Slot 17 is numeric, while slots 15, 16
    // and 18 to 21 hold flags.
    statement.bindLong(17, value.getUserVisibilityInterval());
    final int _tmp_2;
    _tmp_2 = value.getUserVisibility() ? 1 : 0;
    statement.bindLong(18, _tmp_2);
    final int _tmp_3;
    _tmp_3 = value.getDisplayError() ? 1 : 0;
    statement.bindLong(19, _tmp_3);
    final int _tmp_4;
    _tmp_4 = value.getLogError() ? 1 : 0;
    statement.bindLong(20, _tmp_4);
    final int _tmp_5;
    _tmp_5 = value.getTbiVisibility() ? 1 : 0;
    statement.bindLong(21, _tmp_5);
  }
}
