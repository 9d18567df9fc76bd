/*
 * Reads and writes OtaSettings rows through Room, running each operation as a suspending call via
 * CoroutinesRoom.execute. insert wraps the shared OtaSettingsInsertAdapter in an explicit
 * transaction. get builds a pooled query bound to a serial number, maps the first matching row
 * field by field into a new OtaSettings, and returns null when nothing matches. Both methods use
 * the RoomDatabase given to the constructor, and the adapter is created once there and reused for
 * every insert.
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
import com.dorsavia.turboconnect.db.entity.OtaSettings;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class OtaSettingsDao_Impl implements OtaSettingsDao {
  /**
   * Database that every query and transaction runs against; it is also handed to the insert
   * adapter, so both work on the same database.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused; it holds the INSERT OR REPLACE statement that insert
   * binds each entity into.
   */
  public final OtaSettingsInsertAdapter __insertAdapter;

  public OtaSettingsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new OtaSettingsInsertAdapter(__db);
  }

  @Override
  public Object insert(final OtaSettings user, final Continuation<? super Unit> continuation) {
    // The true flag marks the block as transactional, so Room runs it on its transaction executor;
    // the Continuation lets a Kotlin caller suspend until Unit comes back.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertAdapter.insert(user);
        // Reached only if the adapter did not throw, so endTransaction commits; an exception skips
        // this line and the finally rolls the write back.
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object get(final String bikeSN, final Continuation<? super OtaSettings> continuation) {
    // The statement comes from Room's shared pool, sized for one bind argument, and must be
    // released in the finally below once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OtaSettings WHERE bikeSN = ?", 1);
    int _argIndex = 1;
    // SQL equality never matches NULL, so a null serial binds NULL, the query finds no row, and
    // get returns null.
    if (bikeSN == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bikeSN);
    }
    // Passed to Room so that cancelling the calling coroutine can abort the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false: a single read needs no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Column positions are looked up by name once per query and throw if a column is absent,
        // so renaming an entity column without updating these strings fails at read time.
        final int _cursorIndexOfBikeSN = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeSN");
        final int _cursorIndexOfFirmwareBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareBundleId");
        final int _cursorIndexOfHmiHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHardwareVersion");
        final int _cursorIndexOfHmiFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFirmwareVersion");
        final int _cursorIndexOfAutoOff = CursorUtil.getColumnIndexOrThrow(_cursor, "autoOff");
        final int _cursorIndexOfBatteryModel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryModel");
        final int _cursorIndexOfBatteryMcuType = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryMcuType");
        final int _cursorIndexOfBatteryFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryFirmwareVersion");
        final int _cursorIndexOfMotorId = CursorUtil.getColumnIndexOrThrow(_cursor, "motorId");
        final int _cursorIndexOfMotorFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "motorFirmwareVersion");
        final int _cursorIndexOfAccelerationResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerationResponse");
        final int _cursorIndexOfCadenceControl = CursorUtil.getColumnIndexOrThrow(_cursor, "cadenceControl");
        final int _cursorIndexOfProfileScalingEco = CursorUtil.getColumnIndexOrThrow(_cursor, "profileScalingEco");
        final int _cursorIndexOfProfileScalingTrail = CursorUtil.getColumnIndexOrThrow(_cursor, "profileScalingTrail");
        final int _cursorIndexOfProfileScalingTurbo = CursorUtil.getColumnIndexOrThrow(_cursor, "profileScalingTurbo");
        final int _cursorIndexOfProfileScalingSmart = CursorUtil.getColumnIndexOrThrow(_cursor, "profileScalingSmart");
        final int _cursorIndexOfCurrentScalingEco = CursorUtil.getColumnIndexOrThrow(_cursor, "currentScalingEco");
        final int _cursorIndexOfCurrentScalingTrail = CursorUtil.getColumnIndexOrThrow(_cursor, "currentScalingTrail");
        final int _cursorIndexOfCurrentScalingTurbo = CursorUtil.getColumnIndexOrThrow(_cursor, "currentScalingTurbo");
        final int _cursorIndexOfCurrentScalingSmart = CursorUtil.getColumnIndexOrThrow(_cursor, "currentScalingSmart");
        final OtaSettings _result;
        // Only the first row is mapped; with no matching row the result is null rather than an
        // exception.
        if (_cursor.moveToFirst()) {
          final String _tmpBikeSN;
          if (_cursor.isNull(_cursorIndexOfBikeSN)) {
            _tmpBikeSN = null;
          } else {
            _tmpBikeSN = _cursor.getString(_cursorIndexOfBikeSN);
          }
          final long _tmpFirmwareBundleId;
          // Read without an isNull check because it lands in a primitive long, so a stored NULL
          // cannot come back as null.
          _tmpFirmwareBundleId = _cursor.getLong(_cursorIndexOfFirmwareBundleId);
          final String _tmpHmiHardwareVersion;
          if (_cursor.isNull(_cursorIndexOfHmiHardwareVersion)) {
            _tmpHmiHardwareVersion = null;
          } else {
            _tmpHmiHardwareVersion = _cursor.getString(_cursorIndexOfHmiHardwareVersion);
          }
          final String _tmpHmiFirmwareVersion;
          if (_cursor.isNull(_cursorIndexOfHmiFirmwareVersion)) {
            _tmpHmiFirmwareVersion = null;
          } else {
            _tmpHmiFirmwareVersion = _cursor.getString(_cursorIndexOfHmiFirmwareVersion);
          }
          // autoOff is stored as a nullable 0/1 integer
          final Boolean _tmpAutoOff;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfAutoOff)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfAutoOff);
          }
          // Any non-zero value reads as true: 1 or 2 give true, 0 gives false, and NULL stays
          // null, so an unset value stays distinct from false.
          _tmpAutoOff = _tmp == null ? null : _tmp != 0;
          final String _tmpBatteryModel;
          if (_cursor.isNull(_cursorIndexOfBatteryModel)) {
            _tmpBatteryModel = null;
          } else {
            _tmpBatteryModel = _cursor.getString(_cursorIndexOfBatteryModel);
          }
          final Integer _tmpBatteryMcuType;
          if (_cursor.isNull(_cursorIndexOfBatteryMcuType)) {
            _tmpBatteryMcuType = null;
          } else {
            _tmpBatteryMcuType = _cursor.getInt(_cursorIndexOfBatteryMcuType);
          }
          final String _tmpBatteryFirmwareVersion;
          if (_cursor.isNull(_cursorIndexOfBatteryFirmwareVersion)) {
            _tmpBatteryFirmwareVersion = null;
          } else {
            _tmpBatteryFirmwareVersion = _cursor.getString(_cursorIndexOfBatteryFirmwareVersion);
          }
          final String _tmpMotorId;
          if (_cursor.isNull(_cursorIndexOfMotorId)) {
            _tmpMotorId = null;
          } else {
            _tmpMotorId = _cursor.getString(_cursorIndexOfMotorId);
          }
          final String _tmpMotorFirmwareVersion;
          if (_cursor.isNull(_cursorIndexOfMotorFirmwareVersion)) {
            _tmpMotorFirmwareVersion = null;
          } else {
            _tmpMotorFirmwareVersion = _cursor.getString(_cursorIndexOfMotorFirmwareVersion);
          }
          final Integer _tmpAccelerationResponse;
          if (_cursor.isNull(_cursorIndexOfAccelerationResponse)) {
            _tmpAccelerationResponse = null;
          } else {
            _tmpAccelerationResponse = _cursor.getInt(_cursorIndexOfAccelerationResponse);
          }
          final Integer _tmpCadenceControl;
          if (_cursor.isNull(_cursorIndexOfCadenceControl)) {
            _tmpCadenceControl = null;
          } else {
            _tmpCadenceControl = _cursor.getInt(_cursorIndexOfCadenceControl);
          }
          // The eight scaling columns are likewise read straight into ints with no null branch.
          final int _tmpProfileScalingEco;
          _tmpProfileScalingEco = _cursor.getInt(_cursorIndexOfProfileScalingEco);
          final int _tmpProfileScalingTrail;
          _tmpProfileScalingTrail = _cursor.getInt(_cursorIndexOfProfileScalingTrail);
          final int _tmpProfileScalingTurbo;
          _tmpProfileScalingTurbo = _cursor.getInt(_cursorIndexOfProfileScalingTurbo);
          final int _tmpProfileScalingSmart;
          _tmpProfileScalingSmart = _cursor.getInt(_cursorIndexOfProfileScalingSmart);
          final int _tmpCurrentScalingEco;
          _tmpCurrentScalingEco = _cursor.getInt(_cursorIndexOfCurrentScalingEco);
          final int _tmpCurrentScalingTrail;
          _tmpCurrentScalingTrail = _cursor.getInt(_cursorIndexOfCurrentScalingTrail);
          final int _tmpCurrentScalingTurbo;
          _tmpCurrentScalingTurbo = _cursor.getInt(_cursorIndexOfCurrentScalingTurbo);
          final int _tmpCurrentScalingSmart;
          _tmpCurrentScalingSmart = _cursor.getInt(_cursorIndexOfCurrentScalingSmart);
          // Argument order must match the OtaSettings constructor exactly; swapping two Strings or
          // two ints would still compile but would put values into the wrong fields.
          _result = new OtaSettings(_tmpBikeSN,_tmpFirmwareBundleId,_tmpHmiHardwareVersion,_tmpHmiFirmwareVersion,_tmpAutoOff,_tmpBatteryModel,_tmpBatteryMcuType,_tmpBatteryFirmwareVersion,_tmpMotorId,_tmpMotorFirmwareVersion,_tmpAccelerationResponse,_tmpCadenceControl,_tmpProfileScalingEco,_tmpProfileScalingTrail,_tmpProfileScalingTurbo,_tmpProfileScalingSmart,_tmpCurrentScalingEco,_tmpCurrentScalingTrail,_tmpCurrentScalingTurbo,_tmpCurrentScalingSmart);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Runs whether mapping succeeds or throws, so the cursor is always closed and the pooled
        // statement handed back; the statement must not be used after release.
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  /**
   * No type converters are needed because every column maps directly to a String, long, int or
   * Boolean as handled above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
