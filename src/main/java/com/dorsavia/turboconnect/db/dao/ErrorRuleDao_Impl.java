/*
 * Writes batches of ErrorRule rows and loads one rule by id through Room, using blocking calls
 * rather than suspend functions. insertAll passes the list to the shared ErrorRuleInsertAdapter in
 * one transaction and returns the row ids. getRule runs a one-parameter SELECT, looks up each
 * column's index by name, and rebuilds the 21-field ErrorRule from the first row. Both methods
 * first call assertNotSuspendingTransaction, which rejects calls made from inside a suspending
 * Room transaction.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import com.dorsavia.turboconnect.db.entity.error.ErrorRule;

import java.util.Collections;
import java.util.List;

public final class ErrorRuleDao_Impl implements ErrorRuleDao {
  public final RoomDatabase db;

  public final ErrorRuleInsertAdapter insertionAdapter;

  public ErrorRuleDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new ErrorRuleInsertAdapter(db);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertAll(final List<ErrorRule> rules) {
    // The check runs before beginTransaction, so a misuse is reported before any write starts.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The ids come back in the same order as the input rules, and an empty list inserts nothing
      // and returns an empty list. If any row throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back every row inserted so far.
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(rules);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public ErrorRule getRule(final long id) {
    // The id fills the single placeholder. SELECT * leaves column order to the table definition,
    // which is why the indices below are looked up by name.
    final String _sql = "SELECT * FROM ErrorRules WHERE id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // getColumnIndexOrThrow throws if a column is missing. A renamed or dropped column therefore
      // fails here instead of showing up later as a wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfSbcErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sbcErrorCode");
      final int _cursorIndexOfBitPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "bitPattern");
      final int _cursorIndexOfManufacturerErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerErrorCode");
      final int _cursorIndexOfManufacturerDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerDescription");
      final int _cursorIndexOfSpecializedErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "specializedErrorCode");
      final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
      final int _cursorIndexOfUserAction = CursorUtil.getColumnIndexOrThrow(_cursor, "userAction");
      final int _cursorIndexOfRecurrencyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrencyLimit");
      final int _cursorIndexOfDetectionInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "detectionInterval");
      final int _cursorIndexOfResetIntervalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "resetIntervalCount");
      final int _cursorIndexOfRecurrencyAction = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrencyAction");
      final int _cursorIndexOfServiceAction = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceAction");
      final int _cursorIndexOfSaveUnderRecurrencyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "saveUnderRecurrencyLimit");
      final int _cursorIndexOfSaveOverRecurrencyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "saveOverRecurrencyLimit");
      final int _cursorIndexOfUserVisibilityInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "userVisibilityInterval");
      final int _cursorIndexOfUserVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "userVisibility");
      final int _cursorIndexOfDisplayError = CursorUtil.getColumnIndexOrThrow(_cursor, "displayError");
      final int _cursorIndexOfLogError = CursorUtil.getColumnIndexOrThrow(_cursor, "logError");
      final int _cursorIndexOfTbiVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "tbiVisibility");
      final ErrorRule _result;
      // Only the first row is read. When no rule has this id, the cursor is empty and the method
      // returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        // Numeric columns are read straight into primitives with no null check. Text columns go
        // through isNull, so a NULL stays null in the ErrorRule.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final long _tmpSbcErrorCode;
        _tmpSbcErrorCode = _cursor.getLong(_cursorIndexOfSbcErrorCode);
        final String _tmpBitPattern;
        if (_cursor.isNull(_cursorIndexOfBitPattern)) {
          _tmpBitPattern = null;
        } else {
          _tmpBitPattern = _cursor.getString(_cursorIndexOfBitPattern);
        }
        final String _tmpManufacturerErrorCode;
        if (_cursor.isNull(_cursorIndexOfManufacturerErrorCode)) {
          _tmpManufacturerErrorCode = null;
        } else {
          _tmpManufacturerErrorCode = _cursor.getString(_cursorIndexOfManufacturerErrorCode);
        }
        final String _tmpManufacturerDescription;
        if (_cursor.isNull(_cursorIndexOfManufacturerDescription)) {
          _tmpManufacturerDescription = null;
        } else {
          _tmpManufacturerDescription = _cursor.getString(_cursorIndexOfManufacturerDescription);
        }
        final String _tmpSpecializedErrorCode;
        if (_cursor.isNull(_cursorIndexOfSpecializedErrorCode)) {
          _tmpSpecializedErrorCode = null;
        } else {
          _tmpSpecializedErrorCode = _cursor.getString(_cursorIndexOfSpecializedErrorCode);
        }
        final String _tmpSeverity;
        if (_cursor.isNull(_cursorIndexOfSeverity)) {
          _tmpSeverity = null;
        } else {
          _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
        }
        final String _tmpUserAction;
        if (_cursor.isNull(_cursorIndexOfUserAction)) {
          _tmpUserAction = null;
        } else {
          _tmpUserAction = _cursor.getString(_cursorIndexOfUserAction);
        }
        final int _tmpRecurrencyLimit;
        _tmpRecurrencyLimit = _cursor.getInt(_cursorIndexOfRecurrencyLimit);
        final long _tmpDetectionInterval;
        _tmpDetectionInterval = _cursor.getLong(_cursorIndexOfDetectionInterval);
        final int _tmpResetIntervalCount;
        _tmpResetIntervalCount = _cursor.getInt(_cursorIndexOfResetIntervalCount);
        final String _tmpRecurrencyAction;
        if (_cursor.isNull(_cursorIndexOfRecurrencyAction)) {
          _tmpRecurrencyAction = null;
        } else {
          _tmpRecurrencyAction = _cursor.getString(_cursorIndexOfRecurrencyAction);
        }
        final String _tmpServiceAction;
        if (_cursor.isNull(_cursorIndexOfServiceAction)) {
          _tmpServiceAction = null;
        } else {
          _tmpServiceAction = _cursor.getString(_cursorIndexOfServiceAction);
        }
        final boolean _tmpSaveUnderRecurrencyLimit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSaveUnderRecurrencyLimit);
        // Flags are stored as integers and any nonzero value reads as true: 1 or 2 become true,
        // and 0 becomes false. This matches the adapter, which writes 1 and 0.
        _tmpSaveUnderRecurrencyLimit = _tmp != 0;
        final boolean _tmpSaveOverRecurrencyLimit;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSaveOverRecurrencyLimit);
        _tmpSaveOverRecurrencyLimit = _tmp_1 != 0;
        final int _tmpUserVisibilityInterval;
        _tmpUserVisibilityInterval = _cursor.getInt(_cursorIndexOfUserVisibilityInterval);
        final boolean _tmpUserVisibility;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUserVisibility);
        _tmpUserVisibility = _tmp_2 != 0;
        final boolean _tmpDisplayError;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDisplayError);
        _tmpDisplayError = _tmp_3 != 0;
        final boolean _tmpLogError;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLogError);
        _tmpLogError = _tmp_4 != 0;
        final boolean _tmpTbiVisibility;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfTbiVisibility);
        _tmpTbiVisibility = _tmp_5 != 0;
        // Arguments are passed by position, so their order must match the ErrorRule constructor's
        // parameters. Swapping two of the same type, such as the int fields recurrencyLimit and
        // resetIntervalCount, would still compile but would swap their values.
        _result = new ErrorRule(_tmpId,_tmpCategoryId,_tmpSbcErrorCode,_tmpBitPattern,_tmpManufacturerErrorCode,_tmpManufacturerDescription,_tmpSpecializedErrorCode,_tmpSeverity,_tmpUserAction,_tmpRecurrencyLimit,_tmpDetectionInterval,_tmpResetIntervalCount,_tmpRecurrencyAction,_tmpServiceAction,_tmpSaveUnderRecurrencyLimit,_tmpSaveOverRecurrencyLimit,_tmpUserVisibilityInterval,_tmpUserVisibility,_tmpDisplayError,_tmpLogError,_tmpTbiVisibility);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed on the found path, on the not-found path and
      // on any read error.
      _cursor.close();
      _statement.release();
    }
  }
}
