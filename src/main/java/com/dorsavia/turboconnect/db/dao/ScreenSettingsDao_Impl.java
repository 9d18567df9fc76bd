/*
 * Stores and looks up ScreenSettings rows by bike type, sync state and user account, running each
 * call on Room's coroutine executor. insert writes through an INSERT OR REPLACE adapter inside a
 * transaction. The two reads bind their filters, run a SELECT and turn the first matching row back
 * into a ScreenSettings, or null when nothing matches. The enum helpers translate BikeType and
 * SyncState to and from the exact text names stored in the table, and an unknown value in either
 * direction throws IllegalArgumentException.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.ScreenSettings;
import com.dorsavia.turboconnect.db.entity.SyncState;
import com.dorsavia.turboconnect.model.BikeType;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ScreenSettingsDao_Impl implements ScreenSettingsDao {
  /**
   * The database that every query and transaction runs against; the adapter and the query methods
   * share it.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; its statement text comes from
   * createQuery.
   */
  public final EntityInsertionAdapter __insertionAdapterOfScreenSettings;

  public ScreenSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScreenSettings = new EntityInsertionAdapter(__db) {
      @Override
      public final String createQuery() {
        // With OR REPLACE, saving settings whose primary or unique key matches an existing row
        // replaces that row, so insert also serves as an upsert.
        return "INSERT OR REPLACE INTO `ScreenSettings` (`bikeType`,`syncState`,`content`,`userAccount`) VALUES (?,?,?,?)";
      }

      @Override
      public final void bind(SupportSQLiteStatement stmt, Object o) {
        final ScreenSettings value = (ScreenSettings) o;
        // Indexes 1 to 4 follow the column order in the query, and each nullable field binds NULL
        // instead of a string.
        if (value.getBikeType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBikeType());
        }
        if (value.getSyncState() == null) {
          stmt.bindNull(2);
        } else {
          // SyncState is stored as its name, so PROCESSING becomes the text PROCESSING, which
          // __stringToSyncState reads back into the same constant.
          final String _tmp = __SyncState_enumToString(value.getSyncState());
          stmt.bindString(2, _tmp);
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getUserAccount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAccount());
        }
      }
    };
  }

  @Override
  public Object insert(final ScreenSettings settings, final Continuation<? super Unit> continuation) {
    // The true flag runs the callable in a transaction context. The explicit begin,
    // setTransactionSuccessful and end calls commit only if insert returns normally; if it throws,
    // endTransaction rolls the write back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfScreenSettings.insert(settings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getScreenSettings(final BikeType bikeType, final String userAccount,
      final Continuation<? super ScreenSettings> continuation) {
    // Both filters use ==. A null argument binds NULL, and NULL never compares equal in SQL, so
    // getScreenSettings(null, account) finds no row.
    final String _sql = "SELECT * FROM ScreenSettings WHERE bikeType == ? AND userAccount == ?";
    // acquire hands out a pooled query sized for 2 arguments. It is released in the finally block
    // only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bikeType == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The enum is bound by name, so a row matches only if its bikeType text equals that name
      // exactly, for example VADO.
      final String _tmp = __BikeType_enumToString(bikeType);
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (userAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccount);
    }
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ScreenSettings>() {
      @Override
      public ScreenSettings call() throws Exception {
        // The query runs only when the callable executes, so the arguments bound above must not be
        // changed after this point.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name, so the order that SELECT * returns does not matter, and
          // a missing column throws.
          final int _cursorIndexOfBikeType = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeType");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfUserAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccount");
          final ScreenSettings _result;
          // Only the first row is used. Extra matches are ignored, and an empty result returns
          // null.
          if(_cursor.moveToFirst()) {
            final String _tmpBikeType;
            if (_cursor.isNull(_cursorIndexOfBikeType)) {
              _tmpBikeType = null;
            } else {
              _tmpBikeType = _cursor.getString(_cursorIndexOfBikeType);
            }
            final SyncState _tmpSyncState;
            final String _tmp;
            // syncState is read without an isNull check. If getString yields null, the converter
            // returns null, but text other than the four known names throws.
            _tmp = _cursor.getString(_cursorIndexOfSyncState);
            _tmpSyncState = __stringToSyncState(ScreenSettingsDao_Impl.this, _tmp);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpUserAccount;
            if (_cursor.isNull(_cursorIndexOfUserAccount)) {
              _tmpUserAccount = null;
            } else {
              _tmpUserAccount = _cursor.getString(_cursorIndexOfUserAccount);
            }
            _result = new ScreenSettings(_tmpBikeType,_tmpSyncState,_tmpContent,_tmpUserAccount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing before release matters because, once released, the pooled statement may be
          // handed to another query.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getScreenSettingsForSync(final String userAccount, final SyncState syncState,
      final Continuation<? super ScreenSettings> continuation) {
    // In SQLite, = and == mean the same. As with the other read, a null argument matches nothing.
    final String _sql = "SELECT * FROM ScreenSettings WHERE userAccount == ? AND syncState = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccount);
    }
    _argIndex = 2;
    if (syncState == null) {
      _statement.bindNull(_argIndex);
    } else {
      final String _tmp = __SyncState_enumToString(syncState);
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ScreenSettings>() {
      @Override
      public ScreenSettings call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // The row is mapped exactly as in getScreenSettings.
          final int _cursorIndexOfBikeType = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeType");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfUserAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccount");
          final ScreenSettings _result;
          if(_cursor.moveToFirst()) {
            final String _tmpBikeType;
            if (_cursor.isNull(_cursorIndexOfBikeType)) {
              _tmpBikeType = null;
            } else {
              _tmpBikeType = _cursor.getString(_cursorIndexOfBikeType);
            }
            final SyncState _tmpSyncState;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSyncState);
            _tmpSyncState = __stringToSyncState(ScreenSettingsDao_Impl.this, _tmp);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpUserAccount;
            if (_cursor.isNull(_cursorIndexOfUserAccount)) {
              _tmpUserAccount = null;
            } else {
              _tmpUserAccount = _cursor.getString(_cursorIndexOfUserAccount);
            }
            _result = new ScreenSettings(_tmpBikeType,_tmpSyncState,_tmpContent,_tmpUserAccount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Only the BikeType filter needs this helper. The default branch is reached only for a BikeType
   * constant that is not listed here.
   */
  private static String __BikeType_enumToString(final BikeType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case PROTOTYPE:
      return "PROTOTYPE";
      case PLW:
      return "PLW";
      case VADO:
      return "VADO";
      case TURBO:
      return "TURBO";
      case LEVO1:
      return "LEVO1";
      case LEVO2:
      return "LEVO2";
      case COMO2:
      return "COMO2";
      case PLW2:
      return "PLW2";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  public static String __SyncState_enumToString(final SyncState value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case LOCAL:
      return "LOCAL";
      case REMOTE:
      return "REMOTE";
      case PROCESSING:
      return "PROCESSING";
      case FAILED:
      return "FAILED";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  /**
   * The inverse of __SyncState_enumToString. The string switch is case-sensitive, so the text
   * local throws while LOCAL maps to SyncState.LOCAL.
   */
  public static SyncState __stringToSyncState(final ScreenSettingsDao_Impl impl, final String value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case "LOCAL":
      return SyncState.LOCAL;
      case "REMOTE":
      return SyncState.REMOTE;
      case "PROCESSING":
      return SyncState.PROCESSING;
      case "FAILED":
      return SyncState.FAILED;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  /**
   * Returns an empty list because no type converter classes are needed; the helpers above do all
   * the enum conversion.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
