/*
 * Stores and reads the links between bike-settings events and error records in a Room database on
 * SQLite. delete and insert each make one write inside a transaction, run through
 * CoroutinesRoom.execute so the calling coroutine suspends until it finishes.
 * getBikeSettingsWithErrors selects events of one setting type and collects their ids into a
 * LongSparseArray. It then calls loadErrorRecordsInto, which fills each event's error list through
 * the link table; that method in turn gathers rule ids and calls loadErrorRulesInto to attach an
 * ErrorRule to each record. All three reads share one transaction, so they see the same database
 * state. The string-to-enum helpers decode stored enum names and throw on any name they do not
 * list.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.collection.LongSparseArray;
import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.Converters;
import com.dorsavia.turboconnect.db.entity.Origin;
import com.dorsavia.turboconnect.db.entity.SyncAction;
import com.dorsavia.turboconnect.db.entity.SyncState;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsWithErrors;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefError;
import com.dorsavia.turboconnect.db.entity.error.ErrorRecord;
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordState;
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordWithRule;
import com.dorsavia.turboconnect.db.entity.error.ErrorRule;
import com.dorsavia.turboconnect.model.BikeSettings;
import com.dorsavia.turboconnect.pubsub.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;


import kotlin.coroutines.Continuation;

/**
 * Implements BikeSettingsWithErrorsDao over one RoomDatabase. It builds the insert adapter and the
 * shared delete statement once in the constructor and reuses them on every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BikeSettingsWithErrorsDao_Impl implements BikeSettingsWithErrorsDao {
  // Every query, statement and transaction in this class runs against this database. The two
  // loader methods query it but open no transaction of their own, so they rely on their caller for
  // consistency.
  public final RoomDatabase __db;

  // Used only by insert. Because its SQL is INSERT OR REPLACE, inserting a pair that clashes with
  // a unique key overwrites the old row rather than throwing.
  public final BikeSettingsWithErrorsDao_Impl$InsertAdapter __insertionAdapterOfBikeSettingsXRefError;

  // One compiled statement shared across calls. Callers must acquire it, bind, run, and then
  // release it, or later delete calls cannot reuse it.
  public final BikeSettingsWithErrorsDao_Impl$DeleteStatement __preparedStmtOfDelete;

  // One Converters instance for this DAO. It turns timestamp, component and error-state columns
  // into objects while rows are read.
  public final Converters __converters = new Converters();

  // Only wires the adapter and the statement to the given database; no SQL runs here.
  public BikeSettingsWithErrorsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBikeSettingsXRefError = new BikeSettingsWithErrorsDao_Impl$InsertAdapter(__db);
    this.__preparedStmtOfDelete = new BikeSettingsWithErrorsDao_Impl$DeleteStatement(__db);
  }

  // Removes all link rows whose event id equals id, leaving the event and error rows in their own
  // tables untouched. The true argument asks CoroutinesRoom to run the callable as a write, and
  // the suspended result is Unit. An id with no links deletes nothing and still commits.
  @Override
  public Object delete(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is bound before the transaction opens; binding only sets parameter
        // 1 and does not touch the database.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, id);
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so endTransaction
        // rolls back and the exception reaches the caller's coroutine.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction is closed first, and the statement is released back for reuse only
          // after that; both steps run even on failure.
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  // Writes every pair in xrefs inside one transaction, so if any row throws, none of the earlier
  // rows in the same call are kept. An empty list writes no rows and commits an empty transaction.
  @Override
  public Object insert(final List<BikeSettingsXRefError> xrefs,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and runs its insert statement once per element, in list order.
          __insertionAdapterOfBikeSettingsXRefError.insert(xrefs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns one BikeSettingsWithErrors per BikeSettingsEvent row whose settingType equals the
  // argument. Each result carries its full event record and the list of linked errors, each error
  // with its rule. It works in three reads: events, then errors through the link table, then
  // rules, each later read keyed by ids collected from the earlier one.
  @Override
  public Object getBikeSettingsWithErrors(final String settingType,
      final Continuation<? super List<BikeSettingsWithErrors>> continuation) {
    final String _sql = "SELECT * FROM BikeSettingsEvent WHERE settingType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and `settingType = NULL` is never true in SQL, so
    // passing null returns an empty list rather than rows with a null type.
    if (settingType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, settingType);
    }
    // Handed to CoroutinesRoom so that cancelling the calling coroutine can cancel the running
    // query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<BikeSettingsWithErrors>>() {
      @Override
      public List<BikeSettingsWithErrors> call() throws Exception {
        // A transaction is opened even though nothing is written, so that the event query and the
        // two relation queries read one consistent snapshot. Without it, a link inserted between
        // reads could point at an event that is not in the result.
        __db.beginTransaction();
        try {
          // The true flag lets DBUtil copy the result when needed. The cursor is walked twice,
          // once to collect keys and once to build items, so it must support rewinding.
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            // Each column index is resolved by name once before the loops. getColumnIndexOrThrow
            // fails immediately if the table lacks a column, so a schema mismatch shows up before
            // any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAction");
            final int _cursorIndexOfBikeSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "bike_settings_id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfSystemBikeType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemBikeType");
            final int _cursorIndexOfMotorOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "motorOdometer");
            final int _cursorIndexOfBattery1TotalChargeCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1TotalChargeCycles");
            final int _cursorIndexOfBattery1Firmware = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1Firmware");
            final int _cursorIndexOfBattery1SerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1SerialNumber");
            final int _cursorIndexOfBattery1Hardware = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1Hardware");
            final int _cursorIndexOfBattery1Health = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1Health");
            final int _cursorIndexOfBattery1VoltageLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1VoltageLevel");
            final int _cursorIndexOfBattery1Temperature = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1Temperature");
            final int _cursorIndexOfBattery1ChargeLimitActive = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1ChargeLimitActive");
            final int _cursorIndexOfMotorFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "motorFirmware");
            final int _cursorIndexOfMotorHardwareExtended = CursorUtil.getColumnIndexOrThrow(_cursor, "motorHardwareExtended");
            final int _cursorIndexOfMotorSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "motorSerialNumber");
            final int _cursorIndexOfMotorTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "motorTemperature");
            final int _cursorIndexOfMotorMaxSpeedLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "motorMaxSpeedLimit");
            final int _cursorIndexOfSystemEbikeSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "systemEbikeSerialNumber");
            final int _cursorIndexOfSystemWheelCircumference = CursorUtil.getColumnIndexOrThrow(_cursor, "systemWheelCircumference");
            final int _cursorIndexOfSystemHmiHwVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "systemHmiHwVersion");
            final int _cursorIndexOfSystemHmiSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "systemHmiSerialNumber");
            final int _cursorIndexOfSystemHmiSwVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "systemHmiSwVersion");
            final int _cursorIndexOfBattery2Hardware = CursorUtil.getColumnIndexOrThrow(_cursor, "battery2Hardware");
            final int _cursorIndexOfBattery2SerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "battery2SerialNumber");
            final int _cursorIndexOfBattery2Firmware = CursorUtil.getColumnIndexOrThrow(_cursor, "battery2Firmware");
            final int _cursorIndexOfAccelerationResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerationResponse");
            final int _cursorIndexOfDarkMode = CursorUtil.getColumnIndexOrThrow(_cursor, "darkMode");
            final int _cursorIndexOfBatteryBeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryBeeper");
            final int _cursorIndexOfBatteryDischargeBehaviour = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryDischargeBehaviour");
            final int _cursorIndexOfShuttle = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttle");
            final int _cursorIndexOfOverBoost = CursorUtil.getColumnIndexOrThrow(_cursor, "overBoost");
            final int _cursorIndexOfSystemSpeedLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "systemSpeedLimit");
            final int _cursorIndexOfSystemFirmwareBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemFirmwareBundleId");
            final int _cursorIndexOfBattery1OnBikeChargeCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1OnBikeChargeCycles");
            final int _cursorIndexOfSystemModelString = CursorUtil.getColumnIndexOrThrow(_cursor, "systemModelString");
            final int _cursorIndexOfBattery1StateOfCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1StateOfCharge");
            final int _cursorIndexOfBattery2StateOfCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "battery2StateOfCharge");
            final int _cursorIndexOfSystemDistanceUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "systemDistanceUnits");
            final int _cursorIndexOfHmiScreenBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiScreenBrightness");
            final int _cursorIndexOfAssistMode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "assistMode1");
            final int _cursorIndexOfAssistMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "assistMode2");
            final int _cursorIndexOfAssistMode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "assistMode3");
            final int _cursorIndexOfMotorCurrentScale1 = CursorUtil.getColumnIndexOrThrow(_cursor, "motorCurrentScale1");
            final int _cursorIndexOfMotorCurrentScale2 = CursorUtil.getColumnIndexOrThrow(_cursor, "motorCurrentScale2");
            final int _cursorIndexOfMotorCurrentScale3 = CursorUtil.getColumnIndexOrThrow(_cursor, "motorCurrentScale3");
            final int _cursorIndexOfCreateAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "createAccount");
            final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVersion");
            final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
            final int _cursorIndexOfAppModule = CursorUtil.getColumnIndexOrThrow(_cursor, "appModule");
            final int _cursorIndexOfAppBuildNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "appBuildNumber");
            final int _cursorIndexOfAppOs = CursorUtil.getColumnIndexOrThrow(_cursor, "appOs");
            final int _cursorIndexOfPhoneOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneOsVersion");
            final int _cursorIndexOfPhoneModel = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneModel");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfSettingName = CursorUtil.getColumnIndexOrThrow(_cursor, "settingName");
            final int _cursorIndexOfSettingType = CursorUtil.getColumnIndexOrThrow(_cursor, "settingType");
            final int _cursorIndexOfBattery1ProductionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1ProductionDate");
            final int _cursorIndexOfBattery1FullCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1FullCapacity");
            final int _cursorIndexOfBattery1MaxUncharge = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1MaxUncharge");
            final int _cursorIndexOfBattery1Model = CursorUtil.getColumnIndexOrThrow(_cursor, "battery1Model");
            final int _cursorIndexOfBattery2ProductionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "battery2ProductionDate");
            final int _cursorIndexOfBattery2ChargeCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "battery2ChargeCycles");
            final int _cursorIndexOfBattery2OnBikeChargeCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "battery2OnBikeChargeCycles");
            final int _cursorIndexOfBattery2FullCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "battery2FullCapacity");
            final int _cursorIndexOfBattery2Health = CursorUtil.getColumnIndexOrThrow(_cursor, "battery2Health");
            final int _cursorIndexOfBattery2MaxUncharge = CursorUtil.getColumnIndexOrThrow(_cursor, "battery2MaxUncharge");
            final int _cursorIndexOfBattery2Model = CursorUtil.getColumnIndexOrThrow(_cursor, "battery2Model");
            final int _cursorIndexOfMotorReleaseTag = CursorUtil.getColumnIndexOrThrow(_cursor, "motorReleaseTag");
            final int _cursorIndexOfMotorUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "motorUpdated");
            final int _cursorIndexOfBatteryUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryUpdated");
            final int _cursorIndexOfExtBatteryUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "extBatteryUpdated");
            final int _cursorIndexOfRemoteUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUpdated");
            final int _cursorIndexOfHmiUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiUpdated");
            // Maps each event id to the list that will hold its errors. The same list objects are
            // later handed to the result items, so filling them in loadErrorRecordsInto fills the
            // results.
            final LongSparseArray<ArrayList<ErrorRecordWithRule>> _collectionErrors = new LongSparseArray<ArrayList<ErrorRecordWithRule>>();
            // The first pass only registers keys. Every event id gets an empty list here, so
            // loadErrorRecordsInto knows which ids to query and events with no errors still end up
            // with an empty list.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<ErrorRecordWithRule> _tmpErrorsCollection = _collectionErrors.get(_tmpKey);
              // If two rows ever shared an id, they would share one list instead of the second
              // replacing the first.
              if (_tmpErrorsCollection == null) {
                _tmpErrorsCollection = new ArrayList<ErrorRecordWithRule>();
                _collectionErrors.put(_tmpKey, _tmpErrorsCollection);
              }
            }
            // Rewinds to before the first row; without this the second loop would start at the end
            // and build no items.
            _cursor.moveToPosition(-1);
            // Must run before the build loop. It appends each event's errors to the lists
            // registered above, querying in batches if there are more than 999 events.
            loadErrorRecordsInto(_collectionErrors);
            // Sized to the row count because exactly one item is added per cursor row.
            final List<BikeSettingsWithErrors> _result = new ArrayList<BikeSettingsWithErrors>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final BikeSettingsWithErrors _item;
              final BikeSettingsEventRecord _tmpRecord;
              final long _tmpId;
              // The id and bike_settings_id columns are read as primitive long without a null
              // check. All other data columns use the isNull pattern below, so SQL NULL becomes
              // Java null instead of 0, 0.0 or an empty string.
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final Long _tmpRemoteId;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpRemoteId = null;
              } else {
                _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
              }
              final SyncState _tmpSyncState;
              // Stored as the enum's name text. A null column gives null, and any unlisted name
              // throws, which aborts the whole read and rolls the transaction back.
              _tmpSyncState = __SyncState_stringToEnum(_cursor.getString(_cursorIndexOfSyncState));
              final SyncAction _tmpSyncAction;
              _tmpSyncAction = __SyncAction_stringToEnum(_cursor.getString(_cursorIndexOfSyncAction));
              final BikeSettings _tmpData;
              final long _tmpSettingsId;
              _tmpSettingsId = _cursor.getLong(_cursorIndexOfBikeSettingsId);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpSystemBikeType;
              if (_cursor.isNull(_cursorIndexOfSystemBikeType)) {
                _tmpSystemBikeType = null;
              } else {
                _tmpSystemBikeType = _cursor.getString(_cursorIndexOfSystemBikeType);
              }
              final Long _tmpMotorOdometer;
              if (_cursor.isNull(_cursorIndexOfMotorOdometer)) {
                _tmpMotorOdometer = null;
              } else {
                _tmpMotorOdometer = _cursor.getLong(_cursorIndexOfMotorOdometer);
              }
              final Integer _tmpBattery1TotalChargeCycles;
              if (_cursor.isNull(_cursorIndexOfBattery1TotalChargeCycles)) {
                _tmpBattery1TotalChargeCycles = null;
              } else {
                _tmpBattery1TotalChargeCycles = _cursor.getInt(_cursorIndexOfBattery1TotalChargeCycles);
              }
              final String _tmpBattery1Firmware;
              if (_cursor.isNull(_cursorIndexOfBattery1Firmware)) {
                _tmpBattery1Firmware = null;
              } else {
                _tmpBattery1Firmware = _cursor.getString(_cursorIndexOfBattery1Firmware);
              }
              final String _tmpBattery1SerialNumber;
              if (_cursor.isNull(_cursorIndexOfBattery1SerialNumber)) {
                _tmpBattery1SerialNumber = null;
              } else {
                _tmpBattery1SerialNumber = _cursor.getString(_cursorIndexOfBattery1SerialNumber);
              }
              final String _tmpBattery1Hardware;
              if (_cursor.isNull(_cursorIndexOfBattery1Hardware)) {
                _tmpBattery1Hardware = null;
              } else {
                _tmpBattery1Hardware = _cursor.getString(_cursorIndexOfBattery1Hardware);
              }
              final Integer _tmpBattery1Health;
              if (_cursor.isNull(_cursorIndexOfBattery1Health)) {
                _tmpBattery1Health = null;
              } else {
                _tmpBattery1Health = _cursor.getInt(_cursorIndexOfBattery1Health);
              }
              final Float _tmpBattery1VoltageLevel;
              if (_cursor.isNull(_cursorIndexOfBattery1VoltageLevel)) {
                _tmpBattery1VoltageLevel = null;
              } else {
                _tmpBattery1VoltageLevel = _cursor.getFloat(_cursorIndexOfBattery1VoltageLevel);
              }
              final Integer _tmpBattery1Temperature;
              if (_cursor.isNull(_cursorIndexOfBattery1Temperature)) {
                _tmpBattery1Temperature = null;
              } else {
                _tmpBattery1Temperature = _cursor.getInt(_cursorIndexOfBattery1Temperature);
              }
              // Nullable booleans are stored as integers and decoded in two steps: NULL stays
              // null, 0 becomes false, and any other value, such as 1 or 2, becomes true. The same
              // scheme is used for the five update flags further down.
              final Boolean _tmpBattery1ChargeLimitActive;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfBattery1ChargeLimitActive)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfBattery1ChargeLimitActive);
              }
              if (_tmp == null) {
                _tmpBattery1ChargeLimitActive = null;
              } else {
                _tmpBattery1ChargeLimitActive = _tmp != 0;
              }
              final String _tmpMotorFirmware;
              if (_cursor.isNull(_cursorIndexOfMotorFirmware)) {
                _tmpMotorFirmware = null;
              } else {
                _tmpMotorFirmware = _cursor.getString(_cursorIndexOfMotorFirmware);
              }
              final String _tmpMotorHardwareExtended;
              if (_cursor.isNull(_cursorIndexOfMotorHardwareExtended)) {
                _tmpMotorHardwareExtended = null;
              } else {
                _tmpMotorHardwareExtended = _cursor.getString(_cursorIndexOfMotorHardwareExtended);
              }
              final String _tmpMotorSerialNumber;
              if (_cursor.isNull(_cursorIndexOfMotorSerialNumber)) {
                _tmpMotorSerialNumber = null;
              } else {
                _tmpMotorSerialNumber = _cursor.getString(_cursorIndexOfMotorSerialNumber);
              }
              final Integer _tmpMotorTemperature;
              if (_cursor.isNull(_cursorIndexOfMotorTemperature)) {
                _tmpMotorTemperature = null;
              } else {
                _tmpMotorTemperature = _cursor.getInt(_cursorIndexOfMotorTemperature);
              }
              final Integer _tmpMotorMaxSpeedLimit;
              if (_cursor.isNull(_cursorIndexOfMotorMaxSpeedLimit)) {
                _tmpMotorMaxSpeedLimit = null;
              } else {
                _tmpMotorMaxSpeedLimit = _cursor.getInt(_cursorIndexOfMotorMaxSpeedLimit);
              }
              final String _tmpSystemEbikeSerialNumber;
              if (_cursor.isNull(_cursorIndexOfSystemEbikeSerialNumber)) {
                _tmpSystemEbikeSerialNumber = null;
              } else {
                _tmpSystemEbikeSerialNumber = _cursor.getString(_cursorIndexOfSystemEbikeSerialNumber);
              }
              final Integer _tmpSystemWheelCircumference;
              if (_cursor.isNull(_cursorIndexOfSystemWheelCircumference)) {
                _tmpSystemWheelCircumference = null;
              } else {
                _tmpSystemWheelCircumference = _cursor.getInt(_cursorIndexOfSystemWheelCircumference);
              }
              final String _tmpSystemHmiHwVersion;
              if (_cursor.isNull(_cursorIndexOfSystemHmiHwVersion)) {
                _tmpSystemHmiHwVersion = null;
              } else {
                _tmpSystemHmiHwVersion = _cursor.getString(_cursorIndexOfSystemHmiHwVersion);
              }
              final Long _tmpSystemHmiSerialNumber;
              if (_cursor.isNull(_cursorIndexOfSystemHmiSerialNumber)) {
                _tmpSystemHmiSerialNumber = null;
              } else {
                _tmpSystemHmiSerialNumber = _cursor.getLong(_cursorIndexOfSystemHmiSerialNumber);
              }
              final String _tmpSystemHmiSwVersion;
              if (_cursor.isNull(_cursorIndexOfSystemHmiSwVersion)) {
                _tmpSystemHmiSwVersion = null;
              } else {
                _tmpSystemHmiSwVersion = _cursor.getString(_cursorIndexOfSystemHmiSwVersion);
              }
              final String _tmpBattery2Hardware;
              if (_cursor.isNull(_cursorIndexOfBattery2Hardware)) {
                _tmpBattery2Hardware = null;
              } else {
                _tmpBattery2Hardware = _cursor.getString(_cursorIndexOfBattery2Hardware);
              }
              final String _tmpBattery2SerialNumber;
              if (_cursor.isNull(_cursorIndexOfBattery2SerialNumber)) {
                _tmpBattery2SerialNumber = null;
              } else {
                _tmpBattery2SerialNumber = _cursor.getString(_cursorIndexOfBattery2SerialNumber);
              }
              final String _tmpBattery2Firmware;
              if (_cursor.isNull(_cursorIndexOfBattery2Firmware)) {
                _tmpBattery2Firmware = null;
              } else {
                _tmpBattery2Firmware = _cursor.getString(_cursorIndexOfBattery2Firmware);
              }
              final Integer _tmpAccelerationResponse;
              if (_cursor.isNull(_cursorIndexOfAccelerationResponse)) {
                _tmpAccelerationResponse = null;
              } else {
                _tmpAccelerationResponse = _cursor.getInt(_cursorIndexOfAccelerationResponse);
              }
              final Integer _tmpDarkMode;
              if (_cursor.isNull(_cursorIndexOfDarkMode)) {
                _tmpDarkMode = null;
              } else {
                _tmpDarkMode = _cursor.getInt(_cursorIndexOfDarkMode);
              }
              final Integer _tmpBatteryBeeper;
              if (_cursor.isNull(_cursorIndexOfBatteryBeeper)) {
                _tmpBatteryBeeper = null;
              } else {
                _tmpBatteryBeeper = _cursor.getInt(_cursorIndexOfBatteryBeeper);
              }
              final Integer _tmpBatteryDischargeBehaviour;
              if (_cursor.isNull(_cursorIndexOfBatteryDischargeBehaviour)) {
                _tmpBatteryDischargeBehaviour = null;
              } else {
                _tmpBatteryDischargeBehaviour = _cursor.getInt(_cursorIndexOfBatteryDischargeBehaviour);
              }
              final Integer _tmpShuttle;
              if (_cursor.isNull(_cursorIndexOfShuttle)) {
                _tmpShuttle = null;
              } else {
                _tmpShuttle = _cursor.getInt(_cursorIndexOfShuttle);
              }
              final Integer _tmpOverBoost;
              if (_cursor.isNull(_cursorIndexOfOverBoost)) {
                _tmpOverBoost = null;
              } else {
                _tmpOverBoost = _cursor.getInt(_cursorIndexOfOverBoost);
              }
              final String _tmpSystemSpeedLimit;
              if (_cursor.isNull(_cursorIndexOfSystemSpeedLimit)) {
                _tmpSystemSpeedLimit = null;
              } else {
                _tmpSystemSpeedLimit = _cursor.getString(_cursorIndexOfSystemSpeedLimit);
              }
              final Long _tmpSystemFirmwareBundleId;
              if (_cursor.isNull(_cursorIndexOfSystemFirmwareBundleId)) {
                _tmpSystemFirmwareBundleId = null;
              } else {
                _tmpSystemFirmwareBundleId = _cursor.getLong(_cursorIndexOfSystemFirmwareBundleId);
              }
              final Integer _tmpBattery1OnBikeChargeCycles;
              if (_cursor.isNull(_cursorIndexOfBattery1OnBikeChargeCycles)) {
                _tmpBattery1OnBikeChargeCycles = null;
              } else {
                _tmpBattery1OnBikeChargeCycles = _cursor.getInt(_cursorIndexOfBattery1OnBikeChargeCycles);
              }
              final String _tmpSystemModelString;
              if (_cursor.isNull(_cursorIndexOfSystemModelString)) {
                _tmpSystemModelString = null;
              } else {
                _tmpSystemModelString = _cursor.getString(_cursorIndexOfSystemModelString);
              }
              final Integer _tmpBattery1StateOfCharge;
              if (_cursor.isNull(_cursorIndexOfBattery1StateOfCharge)) {
                _tmpBattery1StateOfCharge = null;
              } else {
                _tmpBattery1StateOfCharge = _cursor.getInt(_cursorIndexOfBattery1StateOfCharge);
              }
              final Integer _tmpBattery2StateOfCharge;
              if (_cursor.isNull(_cursorIndexOfBattery2StateOfCharge)) {
                _tmpBattery2StateOfCharge = null;
              } else {
                _tmpBattery2StateOfCharge = _cursor.getInt(_cursorIndexOfBattery2StateOfCharge);
              }
              final Integer _tmpSystemDistanceUnits;
              if (_cursor.isNull(_cursorIndexOfSystemDistanceUnits)) {
                _tmpSystemDistanceUnits = null;
              } else {
                _tmpSystemDistanceUnits = _cursor.getInt(_cursorIndexOfSystemDistanceUnits);
              }
              final Integer _tmpHmiScreenBrightness;
              if (_cursor.isNull(_cursorIndexOfHmiScreenBrightness)) {
                _tmpHmiScreenBrightness = null;
              } else {
                _tmpHmiScreenBrightness = _cursor.getInt(_cursorIndexOfHmiScreenBrightness);
              }
              final Integer _tmpAssistMode1;
              if (_cursor.isNull(_cursorIndexOfAssistMode1)) {
                _tmpAssistMode1 = null;
              } else {
                _tmpAssistMode1 = _cursor.getInt(_cursorIndexOfAssistMode1);
              }
              final Integer _tmpAssistMode2;
              if (_cursor.isNull(_cursorIndexOfAssistMode2)) {
                _tmpAssistMode2 = null;
              } else {
                _tmpAssistMode2 = _cursor.getInt(_cursorIndexOfAssistMode2);
              }
              final Integer _tmpAssistMode3;
              if (_cursor.isNull(_cursorIndexOfAssistMode3)) {
                _tmpAssistMode3 = null;
              } else {
                _tmpAssistMode3 = _cursor.getInt(_cursorIndexOfAssistMode3);
              }
              final Integer _tmpMotorCurrentScale1;
              if (_cursor.isNull(_cursorIndexOfMotorCurrentScale1)) {
                _tmpMotorCurrentScale1 = null;
              } else {
                _tmpMotorCurrentScale1 = _cursor.getInt(_cursorIndexOfMotorCurrentScale1);
              }
              final Integer _tmpMotorCurrentScale2;
              if (_cursor.isNull(_cursorIndexOfMotorCurrentScale2)) {
                _tmpMotorCurrentScale2 = null;
              } else {
                _tmpMotorCurrentScale2 = _cursor.getInt(_cursorIndexOfMotorCurrentScale2);
              }
              final Integer _tmpMotorCurrentScale3;
              if (_cursor.isNull(_cursorIndexOfMotorCurrentScale3)) {
                _tmpMotorCurrentScale3 = null;
              } else {
                _tmpMotorCurrentScale3 = _cursor.getInt(_cursorIndexOfMotorCurrentScale3);
              }
              final String _tmpCreateAccount;
              if (_cursor.isNull(_cursorIndexOfCreateAccount)) {
                _tmpCreateAccount = null;
              } else {
                _tmpCreateAccount = _cursor.getString(_cursorIndexOfCreateAccount);
              }
              final String _tmpSdkVersion;
              if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
                _tmpSdkVersion = null;
              } else {
                _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
              }
              final String _tmpAppVersion;
              if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                _tmpAppVersion = null;
              } else {
                _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
              }
              final String _tmpAppName;
              if (_cursor.isNull(_cursorIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
              }
              final String _tmpAppId;
              if (_cursor.isNull(_cursorIndexOfAppId)) {
                _tmpAppId = null;
              } else {
                _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
              }
              final String _tmpAppModule;
              if (_cursor.isNull(_cursorIndexOfAppModule)) {
                _tmpAppModule = null;
              } else {
                _tmpAppModule = _cursor.getString(_cursorIndexOfAppModule);
              }
              final String _tmpAppBuildNumber;
              if (_cursor.isNull(_cursorIndexOfAppBuildNumber)) {
                _tmpAppBuildNumber = null;
              } else {
                _tmpAppBuildNumber = _cursor.getString(_cursorIndexOfAppBuildNumber);
              }
              final String _tmpAppOs;
              if (_cursor.isNull(_cursorIndexOfAppOs)) {
                _tmpAppOs = null;
              } else {
                _tmpAppOs = _cursor.getString(_cursorIndexOfAppOs);
              }
              final String _tmpPhoneOsVersion;
              if (_cursor.isNull(_cursorIndexOfPhoneOsVersion)) {
                _tmpPhoneOsVersion = null;
              } else {
                _tmpPhoneOsVersion = _cursor.getString(_cursorIndexOfPhoneOsVersion);
              }
              final String _tmpPhoneModel;
              if (_cursor.isNull(_cursorIndexOfPhoneModel)) {
                _tmpPhoneModel = null;
              } else {
                _tmpPhoneModel = _cursor.getString(_cursorIndexOfPhoneModel);
              }
              final Date _tmpTimestamp;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
              }
              // The stored number is passed to the converter even when the column is NULL, in
              // which case it receives null; the conversion itself is up to Converters.
              _tmpTimestamp = __converters.fromTimestamp(_tmp_1);
              final String _tmpSettingName;
              if (_cursor.isNull(_cursorIndexOfSettingName)) {
                _tmpSettingName = null;
              } else {
                _tmpSettingName = _cursor.getString(_cursorIndexOfSettingName);
              }
              final String _tmpSettingType;
              if (_cursor.isNull(_cursorIndexOfSettingType)) {
                _tmpSettingType = null;
              } else {
                _tmpSettingType = _cursor.getString(_cursorIndexOfSettingType);
              }
              final String _tmpBattery1ProductionDate;
              if (_cursor.isNull(_cursorIndexOfBattery1ProductionDate)) {
                _tmpBattery1ProductionDate = null;
              } else {
                _tmpBattery1ProductionDate = _cursor.getString(_cursorIndexOfBattery1ProductionDate);
              }
              final Integer _tmpBattery1FullCapacity;
              if (_cursor.isNull(_cursorIndexOfBattery1FullCapacity)) {
                _tmpBattery1FullCapacity = null;
              } else {
                _tmpBattery1FullCapacity = _cursor.getInt(_cursorIndexOfBattery1FullCapacity);
              }
              final Float _tmpBattery1MaxUncharge;
              if (_cursor.isNull(_cursorIndexOfBattery1MaxUncharge)) {
                _tmpBattery1MaxUncharge = null;
              } else {
                _tmpBattery1MaxUncharge = _cursor.getFloat(_cursorIndexOfBattery1MaxUncharge);
              }
              final String _tmpBattery1Model;
              if (_cursor.isNull(_cursorIndexOfBattery1Model)) {
                _tmpBattery1Model = null;
              } else {
                _tmpBattery1Model = _cursor.getString(_cursorIndexOfBattery1Model);
              }
              final String _tmpBattery2ProductionDate;
              if (_cursor.isNull(_cursorIndexOfBattery2ProductionDate)) {
                _tmpBattery2ProductionDate = null;
              } else {
                _tmpBattery2ProductionDate = _cursor.getString(_cursorIndexOfBattery2ProductionDate);
              }
              final Integer _tmpBattery2ChargeCycles;
              if (_cursor.isNull(_cursorIndexOfBattery2ChargeCycles)) {
                _tmpBattery2ChargeCycles = null;
              } else {
                _tmpBattery2ChargeCycles = _cursor.getInt(_cursorIndexOfBattery2ChargeCycles);
              }
              final Integer _tmpBattery2OnBikeChargeCycles;
              if (_cursor.isNull(_cursorIndexOfBattery2OnBikeChargeCycles)) {
                _tmpBattery2OnBikeChargeCycles = null;
              } else {
                _tmpBattery2OnBikeChargeCycles = _cursor.getInt(_cursorIndexOfBattery2OnBikeChargeCycles);
              }
              final Integer _tmpBattery2FullCapacity;
              if (_cursor.isNull(_cursorIndexOfBattery2FullCapacity)) {
                _tmpBattery2FullCapacity = null;
              } else {
                _tmpBattery2FullCapacity = _cursor.getInt(_cursorIndexOfBattery2FullCapacity);
              }
              final Integer _tmpBattery2Health;
              if (_cursor.isNull(_cursorIndexOfBattery2Health)) {
                _tmpBattery2Health = null;
              } else {
                _tmpBattery2Health = _cursor.getInt(_cursorIndexOfBattery2Health);
              }
              final Float _tmpBattery2MaxUncharge;
              if (_cursor.isNull(_cursorIndexOfBattery2MaxUncharge)) {
                _tmpBattery2MaxUncharge = null;
              } else {
                _tmpBattery2MaxUncharge = _cursor.getFloat(_cursorIndexOfBattery2MaxUncharge);
              }
              final String _tmpBattery2Model;
              if (_cursor.isNull(_cursorIndexOfBattery2Model)) {
                _tmpBattery2Model = null;
              } else {
                _tmpBattery2Model = _cursor.getString(_cursorIndexOfBattery2Model);
              }
              final String _tmpMotorReleaseTag;
              if (_cursor.isNull(_cursorIndexOfMotorReleaseTag)) {
                _tmpMotorReleaseTag = null;
              } else {
                _tmpMotorReleaseTag = _cursor.getString(_cursorIndexOfMotorReleaseTag);
              }
              final Boolean _tmpMotorUpdated;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfMotorUpdated)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfMotorUpdated);
              }
              if (_tmp_2 == null) {
                _tmpMotorUpdated = null;
              } else {
                _tmpMotorUpdated = _tmp_2 != 0;
              }
              final Boolean _tmpBatteryUpdated;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfBatteryUpdated)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfBatteryUpdated);
              }
              if (_tmp_3 == null) {
                _tmpBatteryUpdated = null;
              } else {
                _tmpBatteryUpdated = _tmp_3 != 0;
              }
              final Boolean _tmpExtBatteryUpdated;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfExtBatteryUpdated)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfExtBatteryUpdated);
              }
              if (_tmp_4 == null) {
                _tmpExtBatteryUpdated = null;
              } else {
                _tmpExtBatteryUpdated = _tmp_4 != 0;
              }
              final Boolean _tmpRemoteUpdated;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfRemoteUpdated)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfRemoteUpdated);
              }
              if (_tmp_5 == null) {
                _tmpRemoteUpdated = null;
              } else {
                _tmpRemoteUpdated = _tmp_5 != 0;
              }
              final Boolean _tmpHmiUpdated;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfHmiUpdated)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfHmiUpdated);
              }
              if (_tmp_6 == null) {
                _tmpHmiUpdated = null;
              } else {
                _tmpHmiUpdated = _tmp_6 != 0;
              }
              // Arguments follow the BikeSettings constructor order, not the order in which the
              // columns were read. Adding a column means adding its index lookup, its read and its
              // argument at the matching constructor position.
              _tmpData = new BikeSettings(_tmpSettingsId,_tmpDescription,_tmpSystemBikeType,_tmpMotorOdometer,_tmpBattery1TotalChargeCycles,_tmpBattery1Firmware,_tmpBattery1SerialNumber,_tmpBattery1Hardware,_tmpBattery1Health,_tmpBattery1VoltageLevel,_tmpBattery1Temperature,_tmpBattery1ChargeLimitActive,_tmpMotorFirmware,_tmpMotorHardwareExtended,_tmpMotorSerialNumber,_tmpMotorTemperature,_tmpMotorMaxSpeedLimit,_tmpSystemEbikeSerialNumber,_tmpSystemWheelCircumference,_tmpSystemHmiHwVersion,_tmpSystemHmiSerialNumber,_tmpSystemHmiSwVersion,_tmpBattery2Hardware,_tmpBattery2SerialNumber,_tmpBattery2Firmware,_tmpAccelerationResponse,_tmpDarkMode,_tmpBatteryBeeper,_tmpBatteryDischargeBehaviour,_tmpShuttle,_tmpOverBoost,_tmpSystemSpeedLimit,_tmpSystemFirmwareBundleId,_tmpBattery1OnBikeChargeCycles,_tmpSystemModelString,_tmpBattery1StateOfCharge,_tmpBattery2StateOfCharge,_tmpSystemDistanceUnits,_tmpHmiScreenBrightness,_tmpAssistMode1,_tmpAssistMode2,_tmpAssistMode3,_tmpMotorCurrentScale1,_tmpMotorCurrentScale2,_tmpMotorCurrentScale3,_tmpCreateAccount,_tmpSdkVersion,_tmpAppVersion,_tmpAppName,_tmpAppId,_tmpAppModule,_tmpAppBuildNumber,_tmpAppOs,_tmpPhoneOsVersion,_tmpPhoneModel,_tmpTimestamp,_tmpSettingName,_tmpSettingType,_tmpBattery1ProductionDate,_tmpBattery1FullCapacity,_tmpBattery1MaxUncharge,_tmpBattery1Model,_tmpBattery2ProductionDate,_tmpBattery2ChargeCycles,_tmpBattery2OnBikeChargeCycles,_tmpBattery2FullCapacity,_tmpBattery2Health,_tmpBattery2MaxUncharge,_tmpBattery2Model,_tmpMotorReleaseTag,_tmpMotorUpdated,_tmpBatteryUpdated,_tmpExtBatteryUpdated,_tmpRemoteUpdated,_tmpHmiUpdated);
              // The event record wraps the settings with the row's own id, remote id and sync
              // fields.
              _tmpRecord = new BikeSettingsEventRecord(_tmpId,_tmpRemoteId,_tmpSyncState,_tmpSyncAction,_tmpData);
              // The list is fetched again by this row's id. The fallback to a new empty list only
              // matters if the id was not registered in the first pass.
              ArrayList<ErrorRecordWithRule> _tmpErrorsCollection_1 = _collectionErrors.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpErrorsCollection_1 == null) {
                _tmpErrorsCollection_1 = new ArrayList<ErrorRecordWithRule>();
              }
              _item = new BikeSettingsWithErrors(_tmpRecord,_tmpErrorsCollection_1);
              _result.add(_item);
            }
            // Reached only after every row has been built. Any exception before this point leaves
            // the transaction unmarked, so endTransaction rolls it back and the exception
            // propagates.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the pooled query released before the transaction ends; the
            // statement must not be touched after release.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // For each event id key in _map, appends one ErrorRecordWithRule per linked error to that key's
  // list. The lists are mutated in place and nothing is returned. An empty map returns before any
  // SQL runs, and an event with no links keeps its list unchanged.
  public final void loadErrorRecordsInto(final LongSparseArray<ArrayList<ErrorRecordWithRule>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are queried in batches of 999 keys
    if (_map.size() > 999) {
      // 999 matches the default SQLite limit on bound parameters in older SQLite releases. For
      // example, 2,500 keys are sent as batches of 999, 999 and 502, each handled by a recursive
      // call.
      LongSparseArray<ArrayList<ErrorRecordWithRule>> _tmpInnerMap = new LongSparseArray<ArrayList<ErrorRecordWithRule>>(999);
      int _tmpKeyIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while (_tmpIndex < _limit) {
        // The inner map holds the caller's own list objects, not copies, so records added in the
        // recursive call land directly in the caller's lists and nothing has to be copied back.
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
        _tmpIndex++;
        _tmpKeyIndex++;
        // Once 999 keys are gathered, that batch is loaded and a fresh map is started for the next
        // keys.
        if (_tmpKeyIndex == 999) {
          loadErrorRecordsInto(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ErrorRecordWithRule>>(999);
          _tmpKeyIndex = 0;
        }
      }
      // Loads the last partial batch; with 2,500 keys this handles the final 502. When the size is
      // an exact multiple of 999, the count is 0 and nothing more is queried.
      if (_tmpKeyIndex > 0) {
        loadErrorRecordsInto(_tmpInnerMap);
      }
      return;
    }
    // The select list order fixes the numeric column indices used below. The 15 ErrorRecords
    // columns come first (indices 0 to 14), then the link table's event id at index 15. Changing
    // this order without changing the indices would read the wrong columns.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `ErrorRecords`.`id` AS `id`,`ErrorRecords`.`ruleId` AS `ruleId`,`ErrorRecords`.`remoteBikeSettingsId` AS `remoteBikeSettingsId`,`ErrorRecords`.`bikeSN` AS `bikeSN`,`ErrorRecords`.`category` AS `category`,`ErrorRecords`.`component` AS `component`,`ErrorRecords`.`bitPattern` AS `bitPattern`,`ErrorRecords`.`userVisibilityInterval` AS `userVisibilityInterval`,`ErrorRecords`.`occurrences` AS `occurrences`,`ErrorRecords`.`isResolved` AS `isResolved`,`ErrorRecords`.`lastOccurrence` AS `lastOccurrence`,`ErrorRecords`.`timestamp` AS `timestamp`,`ErrorRecords`.`state` AS `state`,`ErrorRecords`.`syncState` AS `syncState`,`ErrorRecords`.`origin` AS `origin`,_junction.`bikeSettingsEventId` FROM `BikeSettingsXRefError` AS _junction INNER JOIN `ErrorRecords` ON (_junction.`errorId` = `ErrorRecords`.`id`) WHERE _junction.`bikeSettingsEventId` IN (");
    final int _inputSize = _map.size();
    // Adds one comma-separated placeholder per key; for 3 keys the clause becomes IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order to parameters 1 to n, so each placeholder gets
    // exactly one event id.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The cursor is walked twice below, once for rule ids and once for records, so the true flag
    // allows it to be copied when needed.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // _junction.bikeSettingsEventId
      final int _itemKeyIndex = 15;
      // Indices are fixed numbers rather than name lookups because the query above names every
      // column itself.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRuleId = 1;
      final int _cursorIndexOfRemoteBikeSettingsId = 2;
      final int _cursorIndexOfBikeSN = 3;
      final int _cursorIndexOfCategory = 4;
      final int _cursorIndexOfComponent = 5;
      final int _cursorIndexOfBitPattern = 6;
      final int _cursorIndexOfUserVisibilityInterval = 7;
      final int _cursorIndexOfOccurrences = 8;
      final int _cursorIndexOfIsResolved = 9;
      final int _cursorIndexOfLastOccurrence = 10;
      final int _cursorIndexOfTimestamp = 11;
      final int _cursorIndexOfState = 12;
      final int _cursorIndexOfSyncState = 13;
      final int _cursorIndexOfOrigin = 14;
      // Rule ids are collected as keys with null values. A rule used by many records is stored
      // under one key, so it is loaded and built only once.
      LongSparseArray<ErrorRule> _collectionRule = new LongSparseArray<ErrorRule>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfRuleId);
        _collectionRule.put(_tmpKey, null);
      }
      // Rewinds so the second pass sees every joined row again.
      _cursor.moveToPosition(-1);
      // Replaces each null placeholder with the ErrorRule whose id matches. A key with no matching
      // ErrorRules row stays null.
      loadErrorRulesInto(_collectionRule);
      while (_cursor.moveToNext()) {
        // The event id comes from the link table column, not from the error. An error linked to
        // several events appears once per event and gets a separate ErrorRecordWithRule in each
        // list.
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ErrorRecordWithRule> _tmpRelation = _map.get(_tmpKey_1);
        // Rows whose event id is not a key are skipped. The IN clause already limits rows to the
        // keys, so this only guards against a missing entry.
        if (_tmpRelation != null) {
          final ErrorRecord _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpRuleId;
          _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
          final Long _tmpRemoteBikeSettingsId;
          if (_cursor.isNull(_cursorIndexOfRemoteBikeSettingsId)) {
            _tmpRemoteBikeSettingsId = null;
          } else {
            _tmpRemoteBikeSettingsId = _cursor.getLong(_cursorIndexOfRemoteBikeSettingsId);
          }
          final String _tmpBikeSN;
          if (_cursor.isNull(_cursorIndexOfBikeSN)) {
            _tmpBikeSN = null;
          } else {
            _tmpBikeSN = _cursor.getString(_cursorIndexOfBikeSN);
          }
          final String _tmpCategory;
          if (_cursor.isNull(_cursorIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
          }
          final Component _tmpComponent;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfComponent)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfComponent);
          }
          // Component text goes through the converter even when it is null; how null is handled is
          // decided by Converters.
          _tmpComponent = __converters.toComponent(_tmp);
          final String _tmpBitPattern;
          if (_cursor.isNull(_cursorIndexOfBitPattern)) {
            _tmpBitPattern = null;
          } else {
            _tmpBitPattern = _cursor.getString(_cursorIndexOfBitPattern);
          }
          final int _tmpUserVisibilityInterval;
          // These columns are read without a null check, so a NULL here would come back as 0 from
          // the cursor.
          _tmpUserVisibilityInterval = _cursor.getInt(_cursorIndexOfUserVisibilityInterval);
          final int _tmpOccurrences;
          _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
          final boolean _tmpIsResolved;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsResolved);
          // Stored as an integer: 0 means false and any other value means true.
          _tmpIsResolved = _tmp_1 != 0;
          final long _tmpLastOccurrence;
          _tmpLastOccurrence = _cursor.getLong(_cursorIndexOfLastOccurrence);
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          final ErrorRecordState _tmpState;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfState);
          // State is stored as an integer code and decoded by the converter.
          _tmpState = __converters.toErrorRecordState(_tmp_2);
          final SyncState _tmpSyncState;
          // An unknown sync-state name throws IllegalArgumentException. Inside
          // getBikeSettingsWithErrors that aborts the whole read.
          _tmpSyncState = __SyncState_stringToEnum(_cursor.getString(_cursorIndexOfSyncState));
          final Origin _tmpOrigin;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfOrigin)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfOrigin);
          }
          // A NULL origin stays null; an unlisted name throws.
          _tmpOrigin = __Origin_stringToEnum(_tmp_3);
          _item_1 = new ErrorRecord(_tmpId,_tmpRuleId,_tmpRemoteBikeSettingsId,_tmpBikeSN,_tmpCategory,_tmpComponent,_tmpBitPattern,_tmpUserVisibilityInterval,_tmpOccurrences,_tmpIsResolved,_tmpLastOccurrence,_tmpTimestamp,_tmpState,_tmpSyncState,_tmpOrigin);
          final ErrorRule _tmpRule;
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfRuleId);
          // The rule can be null when the record's ruleId has no row in ErrorRules, because
          // loadErrorRulesInto leaves that placeholder null.
          _tmpRule = _collectionRule.get(_tmpKey_2);
          final ErrorRecordWithRule _item_2 = new ErrorRecordWithRule(_item_1,_tmpRule);
          _tmpRelation.add(_item_2);
        }
      }
    } finally {
      // The cursor is closed even if building a record throws, and the exception then propagates
      // to the caller.
      _cursor.close();
    }
  }

  // Fills the values of _map with the ErrorRule rows whose id equals each key; keys not found keep
  // their current value. An empty map returns before querying. Because values are replaced rather
  // than appended to, results from a batch must be copied back into the caller's map.
  public final void loadErrorRulesInto(final LongSparseArray<ErrorRule> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are queried in batches of 999 keys
    if (_map.size() > 999) {
      // Same 999-key batching as the records loader. Here the inner map gets only keys with null
      // values, so it holds no reference into the caller's map.
      LongSparseArray<ErrorRule> _tmpInnerMap = new LongSparseArray<ErrorRule>(999);
      int _tmpKeyIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while (_tmpIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), null);
        _tmpIndex++;
        _tmpKeyIndex++;
        if (_tmpKeyIndex == 999) {
          loadErrorRulesInto(_tmpInnerMap);
          // Copies the rules loaded for this batch into the caller's map, overwriting the null
          // placeholders. Without this step the caller would see only nulls for the first 999
          // keys.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ErrorRule>(999);
          _tmpKeyIndex = 0;
        }
      }
      // Handles the final partial batch and copies it back in the same way.
      if (_tmpKeyIndex > 0) {
        loadErrorRulesInto(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    // The select list order fixes the indices 0 to 20 used below; any change here needs matching
    // index changes.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`categoryId`,`sbcErrorCode`,`bitPattern`,`manufacturerErrorCode`,`manufacturerDescription`,`specializedErrorCode`,`severity`,`userAction`,`recurrencyLimit`,`detectionInterval`,`resetIntervalCount`,`recurrencyAction`,`serviceAction`,`saveUnderRecurrencyLimit`,`saveOverRecurrencyLimit`,`userVisibilityInterval`,`userVisibility`,`displayError`,`logError`,`tbiVisibility` FROM `ErrorRules` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order to parameters 1 to n, one rule id per placeholder.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The false flag is enough here because this cursor is walked only once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // The key column is found by name. If it were absent, the method returns with no rules
      // filled and the cursor still closed by the finally block.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCategoryId = 1;
      final int _cursorIndexOfSbcErrorCode = 2;
      final int _cursorIndexOfBitPattern = 3;
      final int _cursorIndexOfManufacturerErrorCode = 4;
      final int _cursorIndexOfManufacturerDescription = 5;
      final int _cursorIndexOfSpecializedErrorCode = 6;
      final int _cursorIndexOfSeverity = 7;
      final int _cursorIndexOfUserAction = 8;
      final int _cursorIndexOfRecurrencyLimit = 9;
      final int _cursorIndexOfDetectionInterval = 10;
      final int _cursorIndexOfResetIntervalCount = 11;
      final int _cursorIndexOfRecurrencyAction = 12;
      final int _cursorIndexOfServiceAction = 13;
      final int _cursorIndexOfSaveUnderRecurrencyLimit = 14;
      final int _cursorIndexOfSaveOverRecurrencyLimit = 15;
      final int _cursorIndexOfUserVisibilityInterval = 16;
      final int _cursorIndexOfUserVisibility = 17;
      final int _cursorIndexOfDisplayError = 18;
      final int _cursorIndexOfLogError = 19;
      final int _cursorIndexOfTbiVisibility = 20;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only ids requested in this call are stored. Rows outside the key set, if any, are
        // ignored.
        if (_map.containsKey(_tmpKey)) {
          final ErrorRule _item_1;
          final long _tmpId;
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
          // Integer, long and boolean rule columns below are read without a null check, so a NULL
          // would decode as 0 or false.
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
          _item_1 = new ErrorRule(_tmpId,_tmpCategoryId,_tmpSbcErrorCode,_tmpBitPattern,_tmpManufacturerErrorCode,_tmpManufacturerDescription,_tmpSpecializedErrorCode,_tmpSeverity,_tmpUserAction,_tmpRecurrencyLimit,_tmpDetectionInterval,_tmpResetIntervalCount,_tmpRecurrencyAction,_tmpServiceAction,_tmpSaveUnderRecurrencyLimit,_tmpSaveOverRecurrencyLimit,_tmpUserVisibilityInterval,_tmpUserVisibility,_tmpDisplayError,_tmpLogError,_tmpTbiVisibility);
          // Replaces the key's placeholder with the built rule. A duplicate id row would overwrite
          // the earlier one.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list because this DAO builds its own Converters instance and needs no
  // converter supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Decodes a stored SyncState name by exact, case-sensitive match. Null returns null, "LOCAL"
  // returns SyncState.LOCAL, and "local" or any other unlisted text throws
  // IllegalArgumentException naming the value.
  public static SyncState __SyncState_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "REMOTE":
        return SyncState.REMOTE;
      case "LOCAL":
        return SyncState.LOCAL;
      case "PROCESSING":
        return SyncState.PROCESSING;
      case "FAILED":
        return SyncState.FAILED;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Decodes a stored SyncAction name the same way: null gives null, the three listed names map to
  // their constants, and anything else throws IllegalArgumentException.
  public static SyncAction __SyncAction_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "POST":
        return SyncAction.POST;
      case "PATCH":
        return SyncAction.PATCH;
      case "DELETE":
        return SyncAction.DELETE;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Decodes the origin column of error records. Null gives null, and only the two listed names are
  // accepted; any other text throws IllegalArgumentException.
  private static Origin __Origin_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "LOG":
        return Origin.LOG;
      case "BROADCAST":
        return Origin.BROADCAST;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
