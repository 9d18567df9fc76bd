/*
 * Reads and writes SmartControlSettings rows through Room on coroutines. The two writes share the
 * database. insert uses the reusable insertion adapter, and deleteOldVersions uses the shared
 * delete statement, each inside a transaction. Each read builds a RoomSQLiteQuery, binds the
 * fileVersion if there is one, and runs it through a cursor in a cancellable call without a
 * transaction. The cursor and query are released in finally, so they are freed even when mapping
 * throws. deleteOldVersions keeps only rows matching the given version, so calling it after insert
 * with the same version leaves only that version's rows.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.SmartControlGenericParams;
import com.dorsavia.turboconnect.db.entity.SmartControlHeartRateParams;
import com.dorsavia.turboconnect.db.entity.SmartControlSetting;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


import kotlin.coroutines.Continuation;

public final class SmartControlSettingDao_Impl implements SmartControlSettingDao {
  public final RoomDatabase __db;

  /**
   * One adapter is built per DAO and reused for every insert, so its compiled statement is not
   * rebuilt each call.
   */
  public final SmartControlSettingInsertAdapter __insertionAdapterOfSmartControlSetting;

  /**
   * The shared delete statement must be taken with acquire and returned with release around each
   * use.
   */
  public final SmartControlSettingDeleteStatement __deletionAdapterOfSmartControlSetting;

  public SmartControlSettingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSmartControlSetting = new SmartControlSettingInsertAdapter(__db);
    this.__deletionAdapterOfSmartControlSetting = new SmartControlSettingDeleteStatement(__db);
  }

  @Override
  public Object insert(final SmartControlSetting setting, final Continuation<? super Unit> continuation) {
    // Runs as a write on a coroutine. If the adapter throws, endTransaction rolls back, because
    // setTransactionSuccessful was never reached.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfSmartControlSetting.insert(setting);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object deleteOldVersions(final String fileVersion, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      // The release in the finally below is paired with this acquire, so the next call can reuse
      // the compiled statement.
      final SupportSQLiteStatement _stmt = __deletionAdapterOfSmartControlSetting.acquire();
      int _argIndex = 1;
      // A null argument binds NULL. In SQL, fileVersion != NULL is never true, so nothing is
      // deleted in that case.
      if (fileVersion == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileVersion);
      }
      __db.beginTransaction();
      try {
        // Removes every row whose fileVersion differs from the argument. For example, with rows
        // "1", "2" and "3" and the argument "3", only "3" remains. Rows whose fileVersion is NULL
        // also survive, because their comparison is NULL rather than true.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        __deletionAdapterOfSmartControlSetting.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public Object hasVersion(final String fileVersion, final Continuation<? super Boolean> continuation) {
    // A null argument gives fileVersion == NULL, which never matches, so EXISTS returns 0 and the
    // result is false.
    final String _sql = "SELECT EXISTS(SELECT * FROM SmartControlSettings WHERE fileVersion == ?)";
    // The query is taken with one argument slot and is released in the finally after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileVersion);
    }
    // The signal lets the cursor query be aborted when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<Boolean>) () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final Boolean _result;
        // EXISTS yields one row holding 1 or 0, which maps to true or false. The null branches
        // keep the result a nullable Boolean.
        if (_cursor.moveToFirst()) {
          final Integer _tmp;
          if (_cursor.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(0);
          }
          if (_tmp == null) {
            _result = null;
          } else {
            _result = _tmp != 0;
          }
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
  public Object hasData(final Continuation<? super Boolean> continuation) {
    // Reports whether the table holds any row at all, whatever its version.
    final String _sql = "SELECT EXISTS(SELECT * FROM SmartControlSettings)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<Boolean>) () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final Boolean _result;
        if (_cursor.moveToFirst()) {
          final Integer _tmp;
          if (_cursor.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(0);
          }
          if (_tmp == null) {
            _result = null;
          } else {
            _result = _tmp != 0;
          }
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
  public Object getExpirationInterval(final String fileVersion, final Continuation<? super Long> continuation) {
    // Only the first matching row is read through moveToFirst. The result is null when no row has
    // this version or the stored value is NULL.
    final String _sql = "SELECT expirationInterval FROM SmartControlSettings WHERE fileVersion == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileVersion);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<Long>) () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final Long _result;
        if (_cursor.moveToFirst()) {
          if (_cursor.isNull(0)) {
            _result = null;
          } else {
            _result = _cursor.getLong(0);
          }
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
  public Object getLastUpdatedInSeconds(final String fileVersion, final Continuation<? super Long> continuation) {
    // This read follows the same steps as getExpirationInterval. It returns null for an unknown
    // version or a NULL column, and the first row's value if several rows match.
    final String _sql = "SELECT lastUpdatedInSeconds FROM SmartControlSettings WHERE fileVersion == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileVersion);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<Long>) () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        final Long _result;
        if (_cursor.moveToFirst()) {
          if (_cursor.isNull(0)) {
            _result = null;
          } else {
            _result = _cursor.getLong(0);
          }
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
  public Object getLatestSmartControlSettings(final Continuation<? super SmartControlSetting> continuation) {
    // "Latest" means the most recently created row, found by the greatest rowid, whatever the text
    // order of its fileVersion. An empty table makes MAX return NULL, which matches no row, and
    // the method returns null.
    final String _sql = "SELECT `computingInterval`, `timeSliderMaxValue`, `distanceSliderMaxValue`, `movingAverageInterval`, `increaseStep`, `decreaseStep`, `increaseInterval`, `decreaseInterval`, `increaseResponseInterval`, `decreaseResponseInterval`, `topAbsoluteDeviationDecrease`, `restartInterval`, `SmartControlSettings`.`fileVersion` AS `fileVersion`, `SmartControlSettings`.`lastUpdatedInSeconds` AS `lastUpdatedInSeconds`, `SmartControlSettings`.`info` AS `info`, `SmartControlSettings`.`description` AS `description`, `SmartControlSettings`.`version` AS `version`, `SmartControlSettings`.`expirationInterval` AS `expirationInterval` FROM SmartControlSettings WHERE rowid == (SELECT MAX(rowid) FROM SmartControlSettings)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<SmartControlSetting>) () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // The indices are fixed by the position of each column in the SELECT, not looked up by
        // name. Changing the column list means renumbering these.
        final int _cursorIndexOfComputingInterval = 0;
        final int _cursorIndexOfTimeSliderMaxValue = 1;
        final int _cursorIndexOfDistanceSliderMaxValue = 2;
        final int _cursorIndexOfMovingAverageInterval = 3;
        final int _cursorIndexOfIncreaseStep = 4;
        final int _cursorIndexOfDecreaseStep = 5;
        final int _cursorIndexOfIncreaseInterval = 6;
        final int _cursorIndexOfDecreaseInterval = 7;
        final int _cursorIndexOfIncreaseResponseInterval = 8;
        final int _cursorIndexOfDecreaseResponseInterval = 9;
        final int _cursorIndexOfTopAbsoluteDeviationDecrease = 10;
        final int _cursorIndexOfRestartInterval = 11;
        final int _cursorIndexOfFileVersion = 12;
        final int _cursorIndexOfLastUpdatedInSeconds = 13;
        final int _cursorIndexOfInfo = 14;
        final int _cursorIndexOfDescription = 15;
        final int _cursorIndexOfVersion = 16;
        final int _cursorIndexOfExpirationInterval = 17;
        final SmartControlSetting _result;
        if (_cursor.moveToFirst()) {
          final String _tmpFileVersion;
          if (_cursor.isNull(_cursorIndexOfFileVersion)) {
            _tmpFileVersion = null;
          } else {
            _tmpFileVersion = _cursor.getString(_cursorIndexOfFileVersion);
          }
          final long _tmpLastUpdatedInSeconds;
          // lastUpdatedInSeconds and expirationInterval are read as primitives with no null check,
          // unlike the text columns around them.
          _tmpLastUpdatedInSeconds = _cursor.getLong(_cursorIndexOfLastUpdatedInSeconds);
          final String _tmpInfo;
          if (_cursor.isNull(_cursorIndexOfInfo)) {
            _tmpInfo = null;
          } else {
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpVersion;
          if (_cursor.isNull(_cursorIndexOfVersion)) {
            _tmpVersion = null;
          } else {
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
          }
          final long _tmpExpirationInterval;
          _tmpExpirationInterval = _cursor.getLong(_cursorIndexOfExpirationInterval);
          // The flat columns are regrouped into two objects. Indices 0 to 2 go into
          // SmartControlGenericParams, and indices 3 to 11 go into SmartControlHeartRateParams.
          // These match the columns the insert adapter writes at placeholders 7 to 18.
          final SmartControlGenericParams _tmpGenericParams;
          final int _tmp;
          // The parameter columns are read with getInt or getLong and no null check, even though
          // the insert adapter writes NULL when a parameter object is absent.
          _tmp = _cursor.getInt(_cursorIndexOfComputingInterval);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfTimeSliderMaxValue);
          final long _tmp_2;
          _tmp_2 = _cursor.getLong(_cursorIndexOfDistanceSliderMaxValue);
          _tmpGenericParams = new SmartControlGenericParams(_tmp,_tmp_1,_tmp_2);
          final SmartControlHeartRateParams _tmpHeartRateParams;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfMovingAverageInterval);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIncreaseStep);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfDecreaseStep);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIncreaseInterval);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfDecreaseInterval);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIncreaseResponseInterval);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfDecreaseResponseInterval);
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfTopAbsoluteDeviationDecrease);
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfRestartInterval);
          _tmpHeartRateParams = new SmartControlHeartRateParams(_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7,_tmp_8,_tmp_9,_tmp_10,_tmp_11);
          // The constructor argument order must match SmartControlSetting's declaration; values of
          // the same type would not be caught if swapped.
          _result = new SmartControlSetting(_tmpFileVersion,_tmpLastUpdatedInSeconds,_tmpInfo,_tmpDescription,_tmpVersion,_tmpExpirationInterval,_tmpGenericParams,_tmpHeartRateParams);
        } else {
          // The table is empty, so there is no latest setting to return.
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
