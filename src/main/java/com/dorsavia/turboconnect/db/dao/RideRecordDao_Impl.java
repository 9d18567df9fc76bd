/*
 * Stores, deletes and looks up RideRecord rows through Room as suspending calls. insert and delete
 * each wrap one of the two shared adapters in an explicit transaction. The three reads each
 * acquire a pooled query, map cursor rows into new RideRecord objects, then close the cursor and
 * release the statement. getLatestRideRecord and getRideRecord return the first matching row or
 * null, and getAllRideRecords returns every row in a list that is empty when the table is.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import com.dorsavia.turboconnect.db.entity.RideRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RideRecordDao_Impl implements RideRecordDao {
  public final RoomDatabase __db;

  // Uses INSERT OR ABORT, so a conflicting row makes insert throw instead of overwriting.
  public final RideRecordInsertAdapter __insertAdapter;

  // Deletes by id only; the other fields of the passed record are ignored.
  public final RideRecordDeleteAdapter __deleteAdapter;

  public RideRecordDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new RideRecordInsertAdapter(__db);
    this.__deleteAdapter = new RideRecordDeleteAdapter(__db);
  }

  @Override
  public Object insert(final RideRecord record, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // If the insert aborts on a conflict, the exception skips setTransactionSuccessful and
        // endTransaction rolls back, so the error reaches the caller's coroutine.
        __insertAdapter.insert(record);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object delete(final RideRecord notification, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // handle binds the record's id into DELETE ... WHERE id = ?; an id that matches no row
        // deletes nothing and the transaction still commits.
        __deleteAdapter.handle(notification);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object getLatestRideRecord(final String bikeSN,
      final Continuation<? super RideRecord> continuation) {
    // Sorting by lastTimestamp descending with LIMIT 1 picks the newest record for that bike; for
    // example, rows stamped 100 and 250 yield the 250 one. Among rows with equal timestamps, the
    // query does not fix which one is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from RideRecord WHERE bikeSN = ? ORDER BY lastTimestamp DESC LIMIT 1", 1);
    int _argIndex = 1;
    // A null serial binds NULL, and bikeSN = NULL is never true in SQL, so the result is null.
    if (bikeSN == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bikeSN);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Columns are found by name, so the mapping does not depend on the order in which SELECT *
        // returns them.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
        final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
        final int _cursorIndexOfBikeSN = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeSN");
        final int _cursorIndexOfLastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimestamp");
        final RideRecord _result;
        // An empty result yields null, which the caller receives as the suspended value.
        if (_cursor.moveToFirst()) {
          final long _tmpId;
          // id and lastTimestamp are primitives and are read without an isNull check.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpAppType;
          if (_cursor.isNull(_cursorIndexOfAppType)) {
            _tmpAppType = null;
          } else {
            _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
          }
          final byte[] _tmpFile;
          if (_cursor.isNull(_cursorIndexOfFile)) {
            _tmpFile = null;
          } else {
            _tmpFile = _cursor.getBlob(_cursorIndexOfFile);
          }
          final String _tmpBikeSN;
          if (_cursor.isNull(_cursorIndexOfBikeSN)) {
            _tmpBikeSN = null;
          } else {
            _tmpBikeSN = _cursor.getString(_cursorIndexOfBikeSN);
          }
          final long _tmpLastTimestamp;
          _tmpLastTimestamp = _cursor.getLong(_cursorIndexOfLastTimestamp);
          _result = new RideRecord(_tmpId,_tmpName,_tmpAppType,_tmpFile,_tmpBikeSN,_tmpLastTimestamp);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  @Override
  public Object getRideRecord(final String name, final Continuation<? super RideRecord> continuation) {
    // There is no LIMIT here; if several rows share a name, moveToFirst below takes whichever one
    // SQLite returns first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM RideRecord WHERE name = ?", 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
        final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
        final int _cursorIndexOfBikeSN = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeSN");
        final int _cursorIndexOfLastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimestamp");
        final RideRecord _result;
        if (_cursor.moveToFirst()) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpAppType;
          if (_cursor.isNull(_cursorIndexOfAppType)) {
            _tmpAppType = null;
          } else {
            _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
          }
          final byte[] _tmpFile;
          if (_cursor.isNull(_cursorIndexOfFile)) {
            _tmpFile = null;
          } else {
            _tmpFile = _cursor.getBlob(_cursorIndexOfFile);
          }
          final String _tmpBikeSN;
          if (_cursor.isNull(_cursorIndexOfBikeSN)) {
            _tmpBikeSN = null;
          } else {
            _tmpBikeSN = _cursor.getString(_cursorIndexOfBikeSN);
          }
          final long _tmpLastTimestamp;
          _tmpLastTimestamp = _cursor.getLong(_cursorIndexOfLastTimestamp);
          _result = new RideRecord(_tmpId,_tmpName,_tmpAppType,_tmpFile,_tmpBikeSN,_tmpLastTimestamp);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  @Override
  public Object getAllRideRecords(final Continuation<? super List<RideRecord>> continuation) {
    // The select list is spelled out with aliases, which fixes the columns at positions 0 to 5 and
    // lets the loop read by index without name lookups; reordering this list would shift every
    // field.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `RideRecord`.`id` AS `id`, `RideRecord`.`name` AS `name`, `RideRecord`.`appType` AS `appType`, `RideRecord`.`file` AS `file`, `RideRecord`.`bikeSN` AS `bikeSN`, `RideRecord`.`lastTimestamp` AS `lastTimestamp` from RideRecord", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Pre-sizing to the row count avoids regrowth; with no rows the list is returned empty,
        // never null.
        final ArrayList<RideRecord> _result = new ArrayList<RideRecord>(_cursor.getCount());
        // The cursor starts before the first row, so moveToNext visits every row, including the
        // first, exactly once.
        while(_cursor.moveToNext()) {
          final RideRecord _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(0);
          final String _tmpName;
          if (_cursor.isNull(1)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(1);
          }
          final String _tmpAppType;
          if (_cursor.isNull(2)) {
            _tmpAppType = null;
          } else {
            _tmpAppType = _cursor.getString(2);
          }
          final byte[] _tmpFile;
          if (_cursor.isNull(3)) {
            _tmpFile = null;
          } else {
            _tmpFile = _cursor.getBlob(3);
          }
          final String _tmpBikeSN;
          if (_cursor.isNull(4)) {
            _tmpBikeSN = null;
          } else {
            _tmpBikeSN = _cursor.getString(4);
          }
          final long _tmpLastTimestamp;
          _tmpLastTimestamp = _cursor.getLong(5);
          // Each row produces its own RideRecord, with the blob bytes taken from the cursor for
          // that row.
          _item = new RideRecord(_tmpId,_tmpName,_tmpAppType,_tmpFile,_tmpBikeSN,_tmpLastTimestamp);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Runs on success or failure, so the cursor closes and the pooled statement is returned
        // even if a row fails to map.
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  // No type converters are needed, because byte[] blobs, Strings and longs map directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
