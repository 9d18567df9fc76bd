/*
 * Stores and reads the links between bike-settings events and smart-control records in the
 * BikeSettingsXRefSmartControlRecord table. insert writes one link row through InsertAdapter.
 * deleteBikeSettingsForSmartControlRecord uses DeleteAdapter to remove the BikeSettingsEvent rows
 * linked to a given smart-control record id. getSmartControlEventsForSync reads every linked
 * event, collects their ids, then calls loadSmartControlRecordsMap to fetch the joined
 * smart-control records in batches, and pairs each event with its record. Each public method is a
 * suspending call run through CoroutinesRoom.execute on the shared __db, inside its own explicit
 * transaction.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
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
import com.dorsavia.turboconnect.db.entity.SyncAction;
import com.dorsavia.turboconnect.db.entity.SyncState;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventWithSmartControlRecord;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefSmartControlRecord;
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlChangeInfo;
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlEventType;
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlRecord;
import com.dorsavia.turboconnect.model.BikeSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;


import kotlin.coroutines.Continuation;

public final class BikeSettingsXRefSmartControlDao_Impl implements BikeSettingsXRefSmartControlDao {
    /**
     * Single Converters instance shared by both read paths, for the timestamp column and the
     * smart-control event type column.
     */
    public final Converters converters = new Converters();
    /**
     * Shared DELETE statement, acquired and released on each call of
     * deleteBikeSettingsForSmartControlRecord.
     */
    public final DeleteAdapter __deleteAdapter;
    /**
     * Writes link rows with INSERT OR REPLACE and is used only by insert.
     */
    public final InsertAdapter __insertAdapter;
    /**
     * Database that every query, statement and transaction here runs against; the constructor
     * builds both adapters on it.
     */
    public final RoomDatabase __db;

    /**
     * Replaces the values of smartControlRecords, whose keys are bikeSettingsEvent ids, with the
     * SmartControlRecord joined to each id through the link table. Callers pass keys with null
     * values, and a key with no matching row keeps the value it had. If several records link to
     * one event id, each row's put overwrites the previous one, so the last row read wins. An
     * empty map returns at once without any query.
     */
    public final void loadSmartControlRecordsMap(LongSparseArray<SmartControlRecord> smartControlRecords) {
        if (!smartControlRecords.isEmpty()) {
            // Split large key sets into chunks of 999 and load each chunk separately
            if (smartControlRecords.size() > 999) {
                // Each chunk keeps the IN list within 999 bound parameters, SQLite's long-standing
                // default limit. For example, 2500 keys produce recursive calls with 999, 999 and
                // then 502 keys.
                LongSparseArray<SmartControlRecord> _tmpMap = new LongSparseArray<>(999);
                int _limit = smartControlRecords.size();
                int i = 0;
                int _size = 0;
                // Iterating the outer map by index stays valid even though putAll writes into it
                // mid-loop. Every key in _tmpMap already exists in the outer map, so putAll only
                // replaces values and never changes its size or key order.
                while (i < _limit) {
                    _tmpMap.put(smartControlRecords.keyAt(i), null);
                    // _size counts the keys currently in _tmpMap, and _size2 is that count after
                    // this put.
                    int _size2 = _size + 1;
                    i++;
                    if (_size2 == 999) {
                        // The chunk holds at most 999 keys, so the recursive call takes the
                        // single-query path below and fills _tmpMap's values in place.
                        loadSmartControlRecordsMap(_tmpMap);
                        // Copies the loaded values back into the caller's map under the same keys.
                        smartControlRecords.putAll(_tmpMap);
                        // A fresh map starts the next chunk; keeping the old one would send keys
                        // that are already loaded again.
                        LongSparseArray<SmartControlRecord> addBikeAction2 = new LongSparseArray<>(999);
                        _tmpMap = addBikeAction2;
                        _size = 0;
                    } else {
                        _size = _size2;
                    }
                }
                // Loads the final partial chunk. When the key count is an exact multiple of 999,
                // such as 1998, _size is 0 here and nothing is left to load.
                if (_size > 0) {
                    loadSmartControlRecordsMap(_tmpMap);
                    smartControlRecords.putAll(_tmpMap);
                    return;
                }
                // The chunked path never reaches the query below for the full key set.
                return;
            }
            // Joins the link table with SmartControlRecord and selects the record columns plus the
            // link's bikeSettingsEventId as the tenth column, so each row can be filed under its
            // event id.
            StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `SmartControlRecord`.`id` AS `id`,`SmartControlRecord`.`smartControlDistanceRemaining` AS `smartControlDistanceRemaining`,`SmartControlRecord`.`smartControlTimeRemaining` AS `smartControlTimeRemaining`,`SmartControlRecord`.`smartControlElevationRemaining` AS `smartControlElevationRemaining`,`SmartControlRecord`.`smartControlRemainingCapacity` AS `smartControlRemainingCapacity`,`SmartControlRecord`.`heartRateControlMinSupport` AS `heartRateControlMinSupport`,`SmartControlRecord`.`heartRateControlTargetValue` AS `heartRateControlTargetValue`,`SmartControlRecord`.`smartControlChangeInfo` AS `smartControlChangeInfo`,`SmartControlRecord`.`smartControlEventType` AS `smartControlEventType`,_junction.`bikeSettingsEventId` FROM `BikeSettingsXRefSmartControlRecord` AS _junction INNER JOIN `SmartControlRecord` ON (_junction.`smartControlRecordId` = `SmartControlRecord`.`id`) WHERE _junction.`bikeSettingsEventId` IN (");
            int _size3 = smartControlRecords.size();
            // Appends one comma-separated ? per key, and the closing parenthesis follows below.
            // For three keys the clause ends IN (?,?,?).
            StringUtil.appendPlaceholders(_stringBuilder, _size3);
            // The argument count passed here equals the number of placeholders, so every ? is
            // bound by the loop that follows.
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), 0 + _size3);
            int _argIndex = 1;
            int _limit2 = smartControlRecords.size();
            // Binds the keys in map order to parameters starting at 1, because SQLite parameter
            // indexes are 1-based.
            for (int i2 = 0; i2 < _limit2; i2++) {
                _stmt.bindLong(_argIndex, smartControlRecords.keyAt(i2));
                _argIndex++;
            }
            Cursor _cursor = DBUtil.query(__db, _stmt, false);
            try {
                // Column positions are fixed to match the SELECT list above: 0 to 8 are the record
                // columns and 9 is the event id. Any change to the query's column order requires
                // matching changes here.
                int _cursorIndexOfId = 0;
                int _cursorIndexOfSmartControlDistanceRemaining = 1;
                int _cursorIndexOfSmartControlTimeRemaining = 2;
                int _cursorIndexOfSmartControlElevationRemaining = 3;
                int _cursorIndexOfSmartControlRemainingCapacity = 4;
                int _cursorIndexOfHeartRateControlMinSupport = 5;
                int _cursorIndexOfHeartRateControlTargetValue = 6;
                int _cursorIndexOfSmartControlChangeInfo = 7;
                int _cursorIndexOfSmartControlEventType = 8;
                int _cursorIndexOfBikeSettingsEventId = 9;
                // The loop ends only through the return at the end of the cursor, or through an
                // exception from the enum mapping.
                while (true) {
                    if (_cursor.moveToNext()) {
                        // Stores a record only when the row's event id is one of the requested
                        // keys, whose values may still be null at this point.
                        if (smartControlRecords.containsKey(_cursor.getLong(_cursorIndexOfBikeSettingsEventId))) {
                            long _tmpkey = _cursor.getLong(_cursorIndexOfId);
                            // isNull is checked first so that a SQL NULL becomes a Java null
                            // instead of a number; all six nullable integer columns follow this
                            // rule.
                            Integer _tmpSmartControlDistanceRemaining = _cursor.isNull(_cursorIndexOfSmartControlDistanceRemaining) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSmartControlDistanceRemaining));
                            Integer _tmpSmartControlTimeRemaining = _cursor.isNull(_cursorIndexOfSmartControlTimeRemaining) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSmartControlTimeRemaining));
                            Integer _tmpSmartControlElevationRemaining = _cursor.isNull(_cursorIndexOfSmartControlElevationRemaining) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSmartControlElevationRemaining));
                            Integer _tmpSmartControlRemainingCapacity = _cursor.isNull(_cursorIndexOfSmartControlRemainingCapacity) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSmartControlRemainingCapacity));
                            Integer _tmpHeartRateControlMinSupport = _cursor.isNull(_cursorIndexOfHeartRateControlMinSupport) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfHeartRateControlMinSupport));
                            Integer _tmpHeartRateControlTargetValue = _cursor.isNull(_cursorIndexOfHeartRateControlTargetValue) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfHeartRateControlTargetValue));
                            // The change info is stored as the enum constant's name. NULL maps to
                            // null, and any other unmatched text throws IllegalArgumentException,
                            // which aborts the whole load while finally still closes the cursor.
                            String _tmpSmartControlChangeInfo = _cursor.getString(_cursorIndexOfSmartControlChangeInfo);
                            SmartControlChangeInfo _result;
                            if (_tmpSmartControlChangeInfo == null) {
                                _result = null;
                            } else {
                                switch (_tmpSmartControlChangeInfo) {
                                    case "HEART_RATE":
                                        _result = SmartControlChangeInfo.HEART_RATE;
                                        break;
                                    case "CUSTOM_SMART_CONTROL":
                                        _result = SmartControlChangeInfo.CUSTOM_SMART_CONTROL;
                                        break;
                                    case "END_REACHED":
                                        _result = SmartControlChangeInfo.END_REACHED;
                                        break;
                                    case "TIME":
                                        _result = SmartControlChangeInfo.TIME;
                                        break;
                                    case "MANUAL_DISABLED":
                                        _result = SmartControlChangeInfo.MANUAL_DISABLED;
                                        break;
                                    case "DISTANCE":
                                        _result = SmartControlChangeInfo.DISTANCE;
                                        break;
                                    default:
                                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: "
                                                .concat(_tmpSmartControlChangeInfo));
                                }
                            }
                            // The event type string, or null for NULL, is converted by the shared
                            // Converters instance rather than matched inline like the change info.
                            String _tmpSmartControlEventType = _cursor.isNull(_cursorIndexOfSmartControlEventType) ? null : _cursor.getString(_cursorIndexOfSmartControlEventType);
                            SmartControlEventType _result2 = this.converters.toSmartControlEventType(_tmpSmartControlEventType);
                            // Files the record under the link's event id, not its own id, which is
                            // kept inside the record as _tmpkey.
                            smartControlRecords.put(_cursor.getLong(_cursorIndexOfBikeSettingsEventId), new SmartControlRecord(_tmpkey, _tmpSmartControlDistanceRemaining, _tmpSmartControlTimeRemaining, _tmpSmartControlElevationRemaining, _tmpSmartControlRemainingCapacity, _tmpHeartRateControlMinSupport, _tmpHeartRateControlTargetValue, _result, _result2));
                        }
                    } else {
                        // The cursor is exhausted; finally still closes it before the method
                        // returns.
                        return;
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Static hook that reports no converter classes; the Converters field above is created
     * directly instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Both adapters are bound to the database passed here, so their statements and this DAO's
     * transactions work on the same database.
     */
    public BikeSettingsXRefSmartControlDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new InsertAdapter(__db);
         this.__deleteAdapter = new DeleteAdapter(__db);
    }

    /**
     * Suspending insert of one link row. Because InsertAdapter uses INSERT OR REPLACE, a row that
     * conflicts with an existing one on a table constraint replaces it instead of failing.
     */
    @Override
    public Object insert(final BikeSettingsXRefSmartControlRecord record, Continuation<? super Unit> continuation) {
        // true marks the block as transactional for CoroutinesRoom.execute, and the callable still
        // opens its own transaction explicitly.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                BikeSettingsXRefSmartControlDao_Impl.this.__db.beginTransaction();
                try {
                    BikeSettingsXRefSmartControlDao_Impl.this.__insertAdapter.insert(record);
                    // This line is reached only if the insert did not throw; otherwise
                    // endTransaction in finally ends the transaction without committing the row.
                    BikeSettingsXRefSmartControlDao_Impl.this.__db.setTransactionSuccessful();
                    // Unit.INSTANCE stands for the suspend function's empty result.
                    return Unit.INSTANCE;
                } finally {
                    BikeSettingsXRefSmartControlDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes the BikeSettingsEvent rows whose ids are linked to the smart-control record
     * recordId. The statement's target is BikeSettingsEvent, and the link table appears only in
     * its subquery.
     */
    @Override
    public Object deleteBikeSettingsForSmartControlRecord(final long recordId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement comes from DeleteAdapter's shared slot and must be handed back
                // with release, which happens in finally below.
                SupportSQLiteStatement _tmpStmt = BikeSettingsXRefSmartControlDao_Impl.this.__deleteAdapter.acquire();
                // Binds recordId to the single ? at position 1. For recordId 42, every event whose
                // id appears in a link row with smartControlRecordId 42 is deleted.
                _tmpStmt.bindLong(1, recordId);
                BikeSettingsXRefSmartControlDao_Impl.this.__db.beginTransaction();
                try {
                    // The deleted-row count returned by executeUpdateDelete is discarded.
                    _tmpStmt.executeUpdateDelete();
                    BikeSettingsXRefSmartControlDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BikeSettingsXRefSmartControlDao_Impl.this.__db.endTransaction();
                    // Release runs after endTransaction in the same finally block, so the
                    // statement is returned to the adapter even when the delete throws.
                    BikeSettingsXRefSmartControlDao_Impl.this.__deleteAdapter.release(_tmpStmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns every BikeSettingsEvent that has at least one row in the link table, each paired
     * with a linked SmartControlRecord or with null. The query has no ORDER BY, so the order is
     * whatever SQLite returns.
     */
    @Override
    public Object getSmartControlEventsForSync(Continuation<? super List<BikeSettingsEventWithSmartControlRecord>> continuation) {
        // Takes no arguments. The IN subquery selects events by their presence in the link table,
        // and the 79 selected columns are read back below by position, 0 to 78.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `BikeSettingsEvent`.`id` AS `id`, `BikeSettingsEvent`.`remoteId` AS `remoteId`, `BikeSettingsEvent`.`syncState` AS `syncState`, `BikeSettingsEvent`.`syncAction` AS `syncAction`, `BikeSettingsEvent`.`bike_settings_id` AS `bike_settings_id`, `BikeSettingsEvent`.`description` AS `description`, `BikeSettingsEvent`.`systemBikeType` AS `systemBikeType`, `BikeSettingsEvent`.`motorOdometer` AS `motorOdometer`, `BikeSettingsEvent`.`battery1TotalChargeCycles` AS `battery1TotalChargeCycles`, `BikeSettingsEvent`.`battery1Firmware` AS `battery1Firmware`, `BikeSettingsEvent`.`battery1SerialNumber` AS `battery1SerialNumber`, `BikeSettingsEvent`.`battery1Hardware` AS `battery1Hardware`, `BikeSettingsEvent`.`battery1Health` AS `battery1Health`, `BikeSettingsEvent`.`battery1VoltageLevel` AS `battery1VoltageLevel`, `BikeSettingsEvent`.`battery1Temperature` AS `battery1Temperature`, `BikeSettingsEvent`.`battery1ChargeLimitActive` AS `battery1ChargeLimitActive`, `BikeSettingsEvent`.`motorFirmware` AS `motorFirmware`, `BikeSettingsEvent`.`motorHardwareExtended` AS `motorHardwareExtended`, `BikeSettingsEvent`.`motorSerialNumber` AS `motorSerialNumber`, `BikeSettingsEvent`.`motorTemperature` AS `motorTemperature`, `BikeSettingsEvent`.`motorMaxSpeedLimit` AS `motorMaxSpeedLimit`, `BikeSettingsEvent`.`systemEbikeSerialNumber` AS `systemEbikeSerialNumber`, `BikeSettingsEvent`.`systemWheelCircumference` AS `systemWheelCircumference`, `BikeSettingsEvent`.`systemHmiHwVersion` AS `systemHmiHwVersion`, `BikeSettingsEvent`.`systemHmiSerialNumber` AS `systemHmiSerialNumber`, `BikeSettingsEvent`.`systemHmiSwVersion` AS `systemHmiSwVersion`, `BikeSettingsEvent`.`battery2Hardware` AS `battery2Hardware`, `BikeSettingsEvent`.`battery2SerialNumber` AS `battery2SerialNumber`, `BikeSettingsEvent`.`battery2Firmware` AS `battery2Firmware`, `BikeSettingsEvent`.`accelerationResponse` AS `accelerationResponse`, `BikeSettingsEvent`.`darkMode` AS `darkMode`, `BikeSettingsEvent`.`batteryBeeper` AS `batteryBeeper`, `BikeSettingsEvent`.`batteryDischargeBehaviour` AS `batteryDischargeBehaviour`, `BikeSettingsEvent`.`shuttle` AS `shuttle`, `BikeSettingsEvent`.`overBoost` AS `overBoost`, `BikeSettingsEvent`.`systemSpeedLimit` AS `systemSpeedLimit`, `BikeSettingsEvent`.`systemFirmwareBundleId` AS `systemFirmwareBundleId`, `BikeSettingsEvent`.`battery1OnBikeChargeCycles` AS `battery1OnBikeChargeCycles`, `BikeSettingsEvent`.`systemModelString` AS `systemModelString`, `BikeSettingsEvent`.`battery1StateOfCharge` AS `battery1StateOfCharge`, `BikeSettingsEvent`.`battery2StateOfCharge` AS `battery2StateOfCharge`, `BikeSettingsEvent`.`systemDistanceUnits` AS `systemDistanceUnits`, `BikeSettingsEvent`.`hmiScreenBrightness` AS `hmiScreenBrightness`, `BikeSettingsEvent`.`assistMode1` AS `assistMode1`, `BikeSettingsEvent`.`assistMode2` AS `assistMode2`, `BikeSettingsEvent`.`assistMode3` AS `assistMode3`, `BikeSettingsEvent`.`motorCurrentScale1` AS `motorCurrentScale1`, `BikeSettingsEvent`.`motorCurrentScale2` AS `motorCurrentScale2`, `BikeSettingsEvent`.`motorCurrentScale3` AS `motorCurrentScale3`, `BikeSettingsEvent`.`createAccount` AS `createAccount`, `BikeSettingsEvent`.`sdkVersion` AS `sdkVersion`, `BikeSettingsEvent`.`appVersion` AS `appVersion`, `BikeSettingsEvent`.`appName` AS `appName`, `BikeSettingsEvent`.`appId` AS `appId`, `BikeSettingsEvent`.`appModule` AS `appModule`, `BikeSettingsEvent`.`appBuildNumber` AS `appBuildNumber`, `BikeSettingsEvent`.`appOs` AS `appOs`, `BikeSettingsEvent`.`phoneOsVersion` AS `phoneOsVersion`, `BikeSettingsEvent`.`phoneModel` AS `phoneModel`, `BikeSettingsEvent`.`timestamp` AS `timestamp`, `BikeSettingsEvent`.`settingName` AS `settingName`, `BikeSettingsEvent`.`settingType` AS `settingType`, `BikeSettingsEvent`.`battery1ProductionDate` AS `battery1ProductionDate`, `BikeSettingsEvent`.`battery1FullCapacity` AS `battery1FullCapacity`, `BikeSettingsEvent`.`battery1MaxUncharge` AS `battery1MaxUncharge`, `BikeSettingsEvent`.`battery1Model` AS `battery1Model`, `BikeSettingsEvent`.`battery2ProductionDate` AS `battery2ProductionDate`, `BikeSettingsEvent`.`battery2ChargeCycles` AS `battery2ChargeCycles`, `BikeSettingsEvent`.`battery2OnBikeChargeCycles` AS `battery2OnBikeChargeCycles`, `BikeSettingsEvent`.`battery2FullCapacity` AS `battery2FullCapacity`, `BikeSettingsEvent`.`battery2Health` AS `battery2Health`, `BikeSettingsEvent`.`battery2MaxUncharge` AS `battery2MaxUncharge`, `BikeSettingsEvent`.`battery2Model` AS `battery2Model`, `BikeSettingsEvent`.`motorReleaseTag` AS `motorReleaseTag`, `BikeSettingsEvent`.`motorUpdated` AS `motorUpdated`, `BikeSettingsEvent`.`batteryUpdated` AS `batteryUpdated`, `BikeSettingsEvent`.`extBatteryUpdated` AS `extBatteryUpdated`, `BikeSettingsEvent`.`remoteUpdated` AS `remoteUpdated`, `BikeSettingsEvent`.`hmiUpdated` AS `hmiUpdated` FROM BikeSettingsEvent WHERE id IN (SELECT bikeSettingsEventId FROM BikeSettingsXRefSmartControlRecord)", 0);
        // true marks the block as transactional, and the new CancellationSignal lets Room cancel
        // the running query if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(__db, true, new CancellationSignal(), new Callable<List<BikeSettingsEventWithSmartControlRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<BikeSettingsEventWithSmartControlRecord> call() throws Exception {
                RoomSQLiteQuery _statement2 = _statement;
                RoomDatabase _db = BikeSettingsXRefSmartControlDao_Impl.this.__db;
                // One transaction covers both the event query and the batched record queries, so
                // the pairs are built from one consistent view of the tables.
                _db.beginTransaction();
                try {
                    Cursor _cursor = DBUtil.query(_db, _statement2, true);
                    try {
                        // First pass: collects each event id from column 0 as a key with a null
                        // value; duplicate ids collapse into one key.
                        LongSparseArray<SmartControlRecord> _collectionSmartControlRecords = new LongSparseArray<>();
                        while (_cursor.moveToNext()) {
                            _collectionSmartControlRecords.put(_cursor.getLong(0), null);
                        }
                        // Rewinds to before the first row so that the second pass's moveToNext
                        // starts again at row 0. Without it, the mapping loop would see no rows.
                        _cursor.moveToPosition(-1);
                        // Fills the map's values in place, possibly over several chunked queries
                        // when there are more than 999 event ids.
                        BikeSettingsXRefSmartControlDao_Impl.this.loadSmartControlRecordsMap(_collectionSmartControlRecords);
                        // Sized to the row count, because each row adds exactly one result.
                        List<BikeSettingsEventWithSmartControlRecord> _result = new ArrayList<>(_cursor.getCount());
                        // Second pass: builds one result per event row, in cursor order.
                        while (_cursor.moveToNext()) {
                            long _tmpId = _cursor.getLong(0);
                            // remoteId is nullable, so NULL gives a null Long rather than 0.
                            Long _tmpRemoteId = _cursor.isNull(1) ? null : Long.valueOf(_cursor.getLong(1));
                            // Sync state and sync action are stored as enum names. NULL yields
                            // null, and unknown text throws, which ends the read before
                            // setTransactionSuccessful is reached.
                            String _tmpSyncStateValue = _cursor.getString(2);
                            SyncState _tmpSyncState;
                            if (_tmpSyncStateValue == null) {
                                _tmpSyncState = null;
                            } else {
                                switch (_tmpSyncStateValue) {
                                    case "REMOTE":
                                        _tmpSyncState = SyncState.REMOTE;
                                        break;
                                    case "LOCAL":
                                        _tmpSyncState = SyncState.LOCAL;
                                        break;
                                    case "PROCESSING":
                                        _tmpSyncState = SyncState.PROCESSING;
                                        break;
                                    case "FAILED":
                                        _tmpSyncState = SyncState.FAILED;
                                        break;
                                    default:
                                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: "
                                                .concat(_tmpSyncStateValue));
                                }
                            }
                            String _tmpSyncActionValue = _cursor.getString(3);
                            SyncAction _tmpSyncAction;
                            if (_tmpSyncActionValue == null) {
                                _tmpSyncAction = null;
                            } else {
                                // Only the names POST, PATCH and DELETE are accepted; anything
                                // else, including lowercase forms, throws.
                                switch (_tmpSyncActionValue) {
                                    case "POST":
                                        _tmpSyncAction = SyncAction.POST;
                                        break;
                                    case "PATCH":
                                        _tmpSyncAction = SyncAction.PATCH;
                                        break;
                                    case "DELETE":
                                        _tmpSyncAction = SyncAction.DELETE;
                                        break;
                                    default:
                                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: "
                                                .concat(_tmpSyncActionValue));
                                }
                            }
                            // bike_settings_id is read without an isNull check, so this code
                            // treats it as always present.
                            long _tmpBikeSettingsId = _cursor.getLong(4);
                            String _tmpDescription = _cursor.isNull(5) ? null : _cursor.getString(5);
                            String _tmpSystemBikeType = _cursor.isNull(6) ? null : _cursor.getString(6);
                            Long _tmpMotorOdometer = _cursor.isNull(7) ? null : Long.valueOf(_cursor.getLong(7));
                            Integer _tmpBattery1TotalChargeCycles = _cursor.isNull(8) ? null : Integer.valueOf(_cursor.getInt(8));
                            String _tmpBattery1Firmware = _cursor.isNull(9) ? null : _cursor.getString(9);
                            String _tmpBattery1SerialNumber = _cursor.isNull(10) ? null : _cursor.getString(10);
                            String _tmpBattery1Hardware = _cursor.isNull(11) ? null : _cursor.getString(11);
                            Integer _tmpBattery1Health = _cursor.isNull(12) ? null : Integer.valueOf(_cursor.getInt(12));
                            Float _tmpBattery1VoltageLevel = _cursor.isNull(13) ? null : Float.valueOf(_cursor.getFloat(13));
                            Integer _tmpBattery1Temperature = _cursor.isNull(14) ? null : Integer.valueOf(_cursor.getInt(14));
                            Integer _tmpBattery1ChargeLimitActiveValue = _cursor.isNull(15) ? null : Integer.valueOf(_cursor.getInt(15));
                            // Booleans are stored as integers: 0 gives false, any other value such
                            // as 1 or 2 gives true, and NULL gives null. The same rule applies to
                            // the updated flags in columns 74 to 78.
                            Boolean _tmpBattery1ChargeLimitActive = _tmpBattery1ChargeLimitActiveValue == null ? null : Boolean.valueOf(_tmpBattery1ChargeLimitActiveValue.intValue() != 0);
                            String _tmpMotorFirmware = _cursor.isNull(16) ? null : _cursor.getString(16);
                            String _tmpMotorHardwareExtended = _cursor.isNull(17) ? null : _cursor.getString(17);
                            String _tmpMotorSerialNumber = _cursor.isNull(18) ? null : _cursor.getString(18);
                            Integer _tmpMotorTemperature = _cursor.isNull(19) ? null : Integer.valueOf(_cursor.getInt(19));
                            Integer _tmpMotorMaxSpeedLimit = _cursor.isNull(20) ? null : Integer.valueOf(_cursor.getInt(20));
                            String _tmpSystemEbikeSerialNumber = _cursor.isNull(21) ? null : _cursor.getString(21);
                            Integer _tmpSystemWheelCircumference = _cursor.isNull(22) ? null : Integer.valueOf(_cursor.getInt(22));
                            String _tmpSystemHmiHwVersion = _cursor.isNull(23) ? null : _cursor.getString(23);
                            Long _tmpSystemHmiSerialNumber = _cursor.isNull(24) ? null : Long.valueOf(_cursor.getLong(24));
                            String _tmpSystemHmiSwVersion = _cursor.isNull(25) ? null : _cursor.getString(25);
                            String _tmpBattery2Hardware = _cursor.isNull(26) ? null : _cursor.getString(26);
                            String _tmpBattery2SerialNumber = _cursor.isNull(27) ? null : _cursor.getString(27);
                            String _tmpBattery2Firmware = _cursor.isNull(28) ? null : _cursor.getString(28);
                            Integer _tmpAccelerationResponse = _cursor.isNull(29) ? null : Integer.valueOf(_cursor.getInt(29));
                            Integer _tmpDarkMode = _cursor.isNull(30) ? null : Integer.valueOf(_cursor.getInt(30));
                            Integer _tmpBatteryBeeper = _cursor.isNull(31) ? null : Integer.valueOf(_cursor.getInt(31));
                            Integer _tmpBatteryDischargeBehaviour = _cursor.isNull(32) ? null : Integer.valueOf(_cursor.getInt(32));
                            Integer _tmpShuttle = _cursor.isNull(33) ? null : Integer.valueOf(_cursor.getInt(33));
                            Integer _tmpOverBoost = _cursor.isNull(34) ? null : Integer.valueOf(_cursor.getInt(34));
                            String _tmpSystemSpeedLimit = _cursor.isNull(35) ? null : _cursor.getString(35);
                            Long _tmpSystemFirmwareBundleId = _cursor.isNull(36) ? null : Long.valueOf(_cursor.getLong(36));
                            Integer _tmpBattery1OnBikeChargeCycles = _cursor.isNull(37) ? null : Integer.valueOf(_cursor.getInt(37));
                            String _tmpSystemModelString = _cursor.isNull(38) ? null : _cursor.getString(38);
                            Integer _tmpBattery1StateOfCharge = _cursor.isNull(39) ? null : Integer.valueOf(_cursor.getInt(39));
                            Integer _tmpBattery2StateOfCharge = _cursor.isNull(40) ? null : Integer.valueOf(_cursor.getInt(40));
                            Integer _tmpSystemDistanceUnits = _cursor.isNull(41) ? null : Integer.valueOf(_cursor.getInt(41));
                            Integer _tmpHmiScreenBrightness = _cursor.isNull(42) ? null : Integer.valueOf(_cursor.getInt(42));
                            Integer _tmpAssistMode1 = _cursor.isNull(43) ? null : Integer.valueOf(_cursor.getInt(43));
                            Integer _tmpAssistMode2 = _cursor.isNull(44) ? null : Integer.valueOf(_cursor.getInt(44));
                            Integer _tmpAssistMode3 = _cursor.isNull(45) ? null : Integer.valueOf(_cursor.getInt(45));
                            Integer _tmpMotorCurrentScale1 = _cursor.isNull(46) ? null : Integer.valueOf(_cursor.getInt(46));
                            Integer _tmpMotorCurrentScale2 = _cursor.isNull(47) ? null : Integer.valueOf(_cursor.getInt(47));
                            Integer _tmpMotorCurrentScale3 = _cursor.isNull(48) ? null : Integer.valueOf(_cursor.getInt(48));
                            String _tmpCreateAccount = _cursor.isNull(49) ? null : _cursor.getString(49);
                            String _tmpSdkVersion = _cursor.isNull(50) ? null : _cursor.getString(50);
                            String _tmpAppVersion = _cursor.isNull(51) ? null : _cursor.getString(51);
                            String _tmpAppName = _cursor.isNull(52) ? null : _cursor.getString(52);
                            String _tmpAppId = _cursor.isNull(53) ? null : _cursor.getString(53);
                            String _tmpAppModule = _cursor.isNull(54) ? null : _cursor.getString(54);
                            String _tmpAppBuildNumber = _cursor.isNull(55) ? null : _cursor.getString(55);
                            String _tmpAppOs = _cursor.isNull(56) ? null : _cursor.getString(56);
                            String _tmpPhoneOsVersion = _cursor.isNull(57) ? null : _cursor.getString(57);
                            String _tmpPhoneModel = _cursor.isNull(58) ? null : _cursor.getString(58);
                            Long _tmpTimestampValue = _cursor.isNull(59) ? null : Long.valueOf(_cursor.getLong(59));
                            // The timestamp is stored as a nullable long and turned into a Date by
                            // the shared Converters instance.
                            Date _tmpTimestamp = BikeSettingsXRefSmartControlDao_Impl.this.converters.fromTimestamp(_tmpTimestampValue);
                            String _tmpSettingName = _cursor.isNull(60) ? null : _cursor.getString(60);
                            String _tmpSettingType = _cursor.isNull(61) ? null : _cursor.getString(61);
                            String _tmpBattery1ProductionDate = _cursor.isNull(62) ? null : _cursor.getString(62);
                            Integer _tmpBattery1FullCapacity = _cursor.isNull(63) ? null : Integer.valueOf(_cursor.getInt(63));
                            Float _tmpBattery1MaxUncharge = _cursor.isNull(64) ? null : Float.valueOf(_cursor.getFloat(64));
                            String _tmpBattery1Model = _cursor.isNull(65) ? null : _cursor.getString(65);
                            String _tmpBattery2ProductionDate = _cursor.isNull(66) ? null : _cursor.getString(66);
                            Integer _tmpBattery2ChargeCycles = _cursor.isNull(67) ? null : Integer.valueOf(_cursor.getInt(67));
                            Integer _tmpBattery2OnBikeChargeCycles = _cursor.isNull(68) ? null : Integer.valueOf(_cursor.getInt(68));
                            Integer _tmpBattery2FullCapacity = _cursor.isNull(69) ? null : Integer.valueOf(_cursor.getInt(69));
                            Integer _tmpBattery2Health = _cursor.isNull(70) ? null : Integer.valueOf(_cursor.getInt(70));
                            Float _tmpBattery2MaxUncharge = _cursor.isNull(71) ? null : Float.valueOf(_cursor.getFloat(71));
                            String _tmpBattery2Model = _cursor.isNull(72) ? null : _cursor.getString(72);
                            String _tmpMotorReleaseTag = _cursor.isNull(73) ? null : _cursor.getString(73);
                            Integer _tmpMotorUpdatedValue = _cursor.isNull(74) ? null : Integer.valueOf(_cursor.getInt(74));
                            Boolean _tmpMotorUpdated = _tmpMotorUpdatedValue == null ? null : Boolean.valueOf(_tmpMotorUpdatedValue.intValue() != 0);
                            Integer _tmpBatteryUpdatedValue = _cursor.isNull(75) ? null : Integer.valueOf(_cursor.getInt(75));
                            Boolean _tmpBatteryUpdated = _tmpBatteryUpdatedValue == null ? null : Boolean.valueOf(_tmpBatteryUpdatedValue.intValue() != 0);
                            Integer _tmpExtBatteryUpdatedValue = _cursor.isNull(76) ? null : Integer.valueOf(_cursor.getInt(76));
                            Boolean _tmpExtBatteryUpdated = _tmpExtBatteryUpdatedValue == null ? null : Boolean.valueOf(_tmpExtBatteryUpdatedValue.intValue() != 0);
                            Integer _tmpRemoteUpdatedValue = _cursor.isNull(77) ? null : Integer.valueOf(_cursor.getInt(77));
                            Boolean _tmpRemoteUpdated = _tmpRemoteUpdatedValue == null ? null : Boolean.valueOf(_tmpRemoteUpdatedValue.intValue() != 0);
                            Integer _tmpHmiUpdatedValue = _cursor.isNull(78) ? null : Integer.valueOf(_cursor.getInt(78));
                            Boolean _tmpHmiUpdated = _tmpHmiUpdatedValue == null ? null : Boolean.valueOf(_tmpHmiUpdatedValue.intValue() != 0);
                            // The arguments must stay in the BikeSettings constructor's order.
                            // They follow columns 4 to 78 in sequence, with column 59 passed on as
                            // the converted Date.
                            BikeSettings _item_1 = new BikeSettings(_tmpBikeSettingsId, _tmpDescription, _tmpSystemBikeType, _tmpMotorOdometer, _tmpBattery1TotalChargeCycles, _tmpBattery1Firmware, _tmpBattery1SerialNumber, _tmpBattery1Hardware, _tmpBattery1Health, _tmpBattery1VoltageLevel, _tmpBattery1Temperature, _tmpBattery1ChargeLimitActive, _tmpMotorFirmware, _tmpMotorHardwareExtended, _tmpMotorSerialNumber, _tmpMotorTemperature, _tmpMotorMaxSpeedLimit, _tmpSystemEbikeSerialNumber, _tmpSystemWheelCircumference, _tmpSystemHmiHwVersion, _tmpSystemHmiSerialNumber, _tmpSystemHmiSwVersion, _tmpBattery2Hardware, _tmpBattery2SerialNumber, _tmpBattery2Firmware, _tmpAccelerationResponse, _tmpDarkMode, _tmpBatteryBeeper, _tmpBatteryDischargeBehaviour, _tmpShuttle, _tmpOverBoost, _tmpSystemSpeedLimit, _tmpSystemFirmwareBundleId, _tmpBattery1OnBikeChargeCycles, _tmpSystemModelString, _tmpBattery1StateOfCharge, _tmpBattery2StateOfCharge, _tmpSystemDistanceUnits, _tmpHmiScreenBrightness, _tmpAssistMode1, _tmpAssistMode2, _tmpAssistMode3, _tmpMotorCurrentScale1, _tmpMotorCurrentScale2, _tmpMotorCurrentScale3, _tmpCreateAccount, _tmpSdkVersion, _tmpAppVersion, _tmpAppName, _tmpAppId, _tmpAppModule, _tmpAppBuildNumber, _tmpAppOs, _tmpPhoneOsVersion, _tmpPhoneModel, _tmpTimestamp, _tmpSettingName, _tmpSettingType, _tmpBattery1ProductionDate, _tmpBattery1FullCapacity, _tmpBattery1MaxUncharge, _tmpBattery1Model, _tmpBattery2ProductionDate, _tmpBattery2ChargeCycles, _tmpBattery2OnBikeChargeCycles, _tmpBattery2FullCapacity, _tmpBattery2Health, _tmpBattery2MaxUncharge, _tmpBattery2Model, _tmpMotorReleaseTag, _tmpMotorUpdated, _tmpBatteryUpdated, _tmpExtBatteryUpdated, _tmpRemoteUpdated, _tmpHmiUpdated);
                            // The event record holds its own id, remote id and sync fields
                            // alongside the settings built above.
                            BikeSettingsEventRecord item = new BikeSettingsEventRecord(_tmpId, _tmpRemoteId, _tmpSyncState, _tmpSyncAction, _item_1);
                            // Looked up by the event id from column 0, the same key the first pass
                            // stored. The result is null when no joined record was loaded for that
                            // id.
                            SmartControlRecord item_1 = (SmartControlRecord) _collectionSmartControlRecords.get(_cursor.getLong(0));
                            _result.add(new BikeSettingsEventWithSmartControlRecord(item, item_1));
                        }
                        // Marked successful only after every row has been mapped; a conversion
                        // exception skips this line, so endTransaction then ends without
                        // committing.
                        _db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor and the query are released before the transaction ends, even
                        // on failure. The statement is acquired once per method call, above the
                        // callable.
                        _cursor.close();
                        _statement2.release();
                    }
                } finally {
                    _db.endTransaction();
                }
            }
        }, continuation);
    }
}
