/*
 * Persists SmartControlBikeTypeParams rows through Room coroutines. insert and update each take a
 * whole list and apply it in a single transaction, using InsertionAdapter (INSERT OR REPLACE) and
 * UpdateAdapter (UPDATE by id), so a failure partway through leaves the table as it was.
 * hasVersion reports whether any row carries a given fileVersion, and the two lookups return the
 * first row matching an agileId or a bikeType, or null. Each read binds its argument, runs as a
 * cancellable query and maps columns by name into the entity's fourteen-argument constructor.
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
import com.dorsavia.turboconnect.db.entity.SmartControlBikeTypeParams;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class SmartControlBikeTypeParamsDao_Impl implements SmartControlBikeTypeParamsDao {
  /**
   * Shared by both adapters and by every query in this class.
   */
  public final RoomDatabase __db;

  /**
   * The adapters hold compiled statements tied to __db. They are created once and reused on every
   * call.
   */
  public final InsertionAdapter __insertionAdapterOfSmartControlBikeTypeParams;

  public final UpdateAdapter __updateAdapterOfSmartControlBikeTypeParams;

  public SmartControlBikeTypeParamsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSmartControlBikeTypeParams = new InsertionAdapter(__db);
    this.__updateAdapterOfSmartControlBikeTypeParams = new UpdateAdapter(__db);
  }

  @Override
  public Object insert(final List<SmartControlBikeTypeParams> params,
      final Continuation<? super Unit> continuation) {
    // Each element is bound and executed in turn inside one transaction. If any element throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows written before
    // it, and an empty list changes nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSmartControlBikeTypeParams.insert(params);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<SmartControlBikeTypeParams> params,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the UPDATE once per element, matching on its id. An element whose
          // id has no row changes nothing and is not inserted, and the affected-row count it
          // returns is discarded.
          __updateAdapterOfSmartControlBikeTypeParams.handleMultiple(params);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object hasVersion(final String version, final Continuation<? super Boolean> continuation) {
    // EXISTS yields one row holding 0 or 1, so the result is true when at least one row has the
    // version. Passing null binds NULL, which equals nothing, so the answer is false.
    final String _sql = "SELECT EXISTS(SELECT * FROM SmartControlBikeTypeParams WHERE fileVersion == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (version == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, version);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // With EXISTS the value is 0 or 1 and a row is present, so these null branches do not
            // arise for this query.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Any non-zero value becomes true, so 1 gives true and 0 gives false.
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
    }, continuation);
  }

  @Override
  public Object getSmartControlBikeTypeParamsByAgileId(final long id,
      final Continuation<? super SmartControlBikeTypeParams> continuation) {
    // agileId is nullable in the entity, but the argument here is a primitive long, so rows whose
    // agileId is NULL can never match.
    final String _sql = "SELECT * FROM SmartControlBikeTypeParams WHERE agileId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SmartControlBikeTypeParams>() {
      @Override
      public SmartControlBikeTypeParams call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Each column index is resolved once, by name, before the row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "fileVersion");
          final int _cursorIndexOfAgileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agileId");
          final int _cursorIndexOfBikeType = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeType");
          final int _cursorIndexOfCorrectionFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "correctionFactor");
          final int _cursorIndexOfEstimatedAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedAverageSpeed");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBatteryCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryCapacity");
          final int _cursorIndexOfMaxCurrentAmpere = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCurrentAmpere");
          final int _cursorIndexOfSystemVoltageVolts = CursorUtil.getColumnIndexOrThrow(_cursor, "systemVoltageVolts");
          final int _cursorIndexOfBikeWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeWeight");
          final int _cursorIndexOfRollingResistance = CursorUtil.getColumnIndexOrThrow(_cursor, "rollingResistance");
          final int _cursorIndexOfAeroDragCda = CursorUtil.getColumnIndexOrThrow(_cursor, "aeroDragCda");
          final SmartControlBikeTypeParams _result;
          // Only the first matching row is returned, and no match gives null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileVersion;
            if (_cursor.isNull(_cursorIndexOfFileVersion)) {
              _tmpFileVersion = null;
            } else {
              _tmpFileVersion = _cursor.getString(_cursorIndexOfFileVersion);
            }
            final Long _tmpAgileId;
            if (_cursor.isNull(_cursorIndexOfAgileId)) {
              _tmpAgileId = null;
            } else {
              _tmpAgileId = _cursor.getLong(_cursorIndexOfAgileId);
            }
            final String _tmpBikeType;
            if (_cursor.isNull(_cursorIndexOfBikeType)) {
              _tmpBikeType = null;
            } else {
              _tmpBikeType = _cursor.getString(_cursorIndexOfBikeType);
            }
            final float _tmpCorrectionFactor;
            // REAL columns are read back as float, matching the values the adapters bound with
            // bindDouble.
            _tmpCorrectionFactor = _cursor.getFloat(_cursorIndexOfCorrectionFactor);
            final int _tmpEstimatedAverageSpeed;
            _tmpEstimatedAverageSpeed = _cursor.getInt(_cursorIndexOfEstimatedAverageSpeed);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpBatteryCapacity;
            _tmpBatteryCapacity = _cursor.getInt(_cursorIndexOfBatteryCapacity);
            final float _tmpMaxCurrentAmpere;
            _tmpMaxCurrentAmpere = _cursor.getFloat(_cursorIndexOfMaxCurrentAmpere);
            final int _tmpSystemVoltageVolts;
            _tmpSystemVoltageVolts = _cursor.getInt(_cursorIndexOfSystemVoltageVolts);
            final int _tmpBikeWeight;
            _tmpBikeWeight = _cursor.getInt(_cursorIndexOfBikeWeight);
            final float _tmpRollingResistance;
            _tmpRollingResistance = _cursor.getFloat(_cursorIndexOfRollingResistance);
            // Like agileId, aeroDragCda is boxed, so a NULL column comes back as null instead of a
            // number.
            final Float _tmpAeroDragCda;
            if (_cursor.isNull(_cursorIndexOfAeroDragCda)) {
              _tmpAeroDragCda = null;
            } else {
              _tmpAeroDragCda = _cursor.getFloat(_cursorIndexOfAeroDragCda);
            }
            // The arguments follow the entity constructor's order, which is also the column order
            // used by both adapters.
            _result = new SmartControlBikeTypeParams(_tmpId,_tmpFileVersion,_tmpAgileId,_tmpBikeType,_tmpCorrectionFactor,_tmpEstimatedAverageSpeed,_tmpDistance,_tmpDuration,_tmpBatteryCapacity,_tmpMaxCurrentAmpere,_tmpSystemVoltageVolts,_tmpBikeWeight,_tmpRollingResistance,_tmpAeroDragCda);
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

  @Override
  public Object getSmartControlBikeTypeParamsByBikeType(final String bikeType,
      final Continuation<? super SmartControlBikeTypeParams> continuation) {
    // bikeType is a plain string here, compared exactly, and a null argument matches nothing.
    final String _sql = "SELECT * FROM SmartControlBikeTypeParams WHERE bikeType == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bikeType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bikeType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SmartControlBikeTypeParams>() {
      @Override
      public SmartControlBikeTypeParams call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "fileVersion");
          final int _cursorIndexOfAgileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agileId");
          final int _cursorIndexOfBikeType = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeType");
          final int _cursorIndexOfCorrectionFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "correctionFactor");
          final int _cursorIndexOfEstimatedAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedAverageSpeed");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBatteryCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryCapacity");
          final int _cursorIndexOfMaxCurrentAmpere = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCurrentAmpere");
          final int _cursorIndexOfSystemVoltageVolts = CursorUtil.getColumnIndexOrThrow(_cursor, "systemVoltageVolts");
          final int _cursorIndexOfBikeWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeWeight");
          final int _cursorIndexOfRollingResistance = CursorUtil.getColumnIndexOrThrow(_cursor, "rollingResistance");
          final int _cursorIndexOfAeroDragCda = CursorUtil.getColumnIndexOrThrow(_cursor, "aeroDragCda");
          final SmartControlBikeTypeParams _result;
          // The row is mapped as in getSmartControlBikeTypeParamsByAgileId. If several rows share
          // a bikeType, only the first one the cursor returns is used.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileVersion;
            if (_cursor.isNull(_cursorIndexOfFileVersion)) {
              _tmpFileVersion = null;
            } else {
              _tmpFileVersion = _cursor.getString(_cursorIndexOfFileVersion);
            }
            final Long _tmpAgileId;
            if (_cursor.isNull(_cursorIndexOfAgileId)) {
              _tmpAgileId = null;
            } else {
              _tmpAgileId = _cursor.getLong(_cursorIndexOfAgileId);
            }
            final String _tmpBikeType;
            if (_cursor.isNull(_cursorIndexOfBikeType)) {
              _tmpBikeType = null;
            } else {
              _tmpBikeType = _cursor.getString(_cursorIndexOfBikeType);
            }
            final float _tmpCorrectionFactor;
            _tmpCorrectionFactor = _cursor.getFloat(_cursorIndexOfCorrectionFactor);
            final int _tmpEstimatedAverageSpeed;
            _tmpEstimatedAverageSpeed = _cursor.getInt(_cursorIndexOfEstimatedAverageSpeed);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpBatteryCapacity;
            _tmpBatteryCapacity = _cursor.getInt(_cursorIndexOfBatteryCapacity);
            final float _tmpMaxCurrentAmpere;
            _tmpMaxCurrentAmpere = _cursor.getFloat(_cursorIndexOfMaxCurrentAmpere);
            final int _tmpSystemVoltageVolts;
            _tmpSystemVoltageVolts = _cursor.getInt(_cursorIndexOfSystemVoltageVolts);
            final int _tmpBikeWeight;
            _tmpBikeWeight = _cursor.getInt(_cursorIndexOfBikeWeight);
            final float _tmpRollingResistance;
            _tmpRollingResistance = _cursor.getFloat(_cursorIndexOfRollingResistance);
            final Float _tmpAeroDragCda;
            if (_cursor.isNull(_cursorIndexOfAeroDragCda)) {
              _tmpAeroDragCda = null;
            } else {
              _tmpAeroDragCda = _cursor.getFloat(_cursorIndexOfAeroDragCda);
            }
            _result = new SmartControlBikeTypeParams(_tmpId,_tmpFileVersion,_tmpAgileId,_tmpBikeType,_tmpCorrectionFactor,_tmpEstimatedAverageSpeed,_tmpDistance,_tmpDuration,_tmpBatteryCapacity,_tmpMaxCurrentAmpere,_tmpSystemVoltageVolts,_tmpBikeWeight,_tmpRollingResistance,_tmpAeroDragCda);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled statement is released, whether the mapping
          // succeeded or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list because this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
