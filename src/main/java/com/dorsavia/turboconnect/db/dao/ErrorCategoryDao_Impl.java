/*
 * Writes ErrorCategory rows and answers two existence checks, all as suspend calls run through
 * CoroutinesRoom. insertOne sends one category through the shared ErrorCategoryInsertAdapter
 * inside a write transaction and yields the row id of the write. hasErrorRules and hasVersion each
 * run a SELECT EXISTS query and turn its single integer column into a Boolean.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import com.dorsavia.turboconnect.db.entity.error.ErrorCategory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ErrorCategoryDao_Impl implements ErrorCategoryDao {
  public final RoomDatabase db;

  public final ErrorCategoryInsertAdapter insertionAdapter;

  public ErrorCategoryDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new ErrorCategoryInsertAdapter(db);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertOne(final ErrorCategory category,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // The returned value is the row id SQLite reports for this write. It need not equal the
          // id field the category carried, because the adapter's SQL turns an id of 0 into NULL.
          final Long _result = insertionAdapter.insertAndReturnId(category);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object hasErrorRules(final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT * FROM ErrorRules)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // EXISTS yields one row holding 0 or 1, so the usual result is false or true. The null
    // branches apply only if no row comes back or the column is NULL. For example, an ErrorRules
    // table with 3 rows gives 1, and 1 != 0 becomes true.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing in finally hands the statement back to Room's pool even when the cursor read
          // throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object hasVersion(final long version, final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT * FROM ErrorCategories WHERE version == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The version goes into the one placeholder, and SQLite counts parameters from 1.
    _statement.bindLong(_argIndex, version);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // For version 5 with a matching category row the query gives 1, so the result is true.
            // With no match it gives 0, so the result is false.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
