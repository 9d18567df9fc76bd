/*
 * Reads and writes the links between bike-settings events and presets in a Room database.
 * insertOne stores one junction row, deleteBikeSettingsForPreset removes the events linked to one
 * preset, and getPresetsForSync returns events filtered by account and sync state, each paired
 * with a preset. Each operation runs through CoroutinesRoom.execute inside a database transaction
 * that the block opens itself. getPresetsForSync reads its events first and passes their ids to
 * loadPresetRecordsFor, which fills a LongSparseArray through a join over the junction table; the
 * two results are then matched row by row on event id. The private switch helpers turn stored text
 * into SyncState, SyncAction and BikeType values, and turn SyncState back into text, throwing on
 * values they don't know.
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
import com.dorsavia.turboconnect.db.entity.SyncAction;
import com.dorsavia.turboconnect.db.entity.SyncState;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventWithPreset;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefPreset;
import com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord;
import com.dorsavia.turboconnect.model.BikeSettings;
import com.dorsavia.turboconnect.model.BikeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;


/**
 * Implements BikeSettingsEventWithPresetDao over one RoomDatabase. The constructor builds the two
 * statement adapters once, and every call reuses them, so they are tied to that one database for
 * the life of the instance.
 */
public final class BikeSettingsEventWithPresetDao_Impl implements BikeSettingsEventWithPresetDao {
    /**
     * Shared by both row decoders. Its fromTimestamp turns the nullable stored timestamp into the
     * Date held by BikeSettings and by PresetRecord.
     */
    public final Converters converters = new Converters();

    /**
     * Every query, statement and transaction in this class goes through this database. The
     * adapters below are bound to the same one, so their statements run inside the transactions
     * opened here.
     */
    public final RoomDatabase database;

    /**
     * Holds the INSERT OR REPLACE statement for junction rows. insertOne drives it through insert,
     * which binds one BikeSettingsXRefPreset per execution.
     */
    public final InsertXRefPresetAdapter insertAdapter;

    /**
     * Holds the compiled DELETE keyed by preset id. Each call acquires it and releases it
     * afterwards, so the compiled statement is reused rather than rebuilt.
     */
    public final DeleteSettingsForPresetAdapter deleteAdapter;

    /**
     * Both adapters receive the same database as the DAO, so the statements they execute belong to
     * the transactions this class begins and ends.
     */
    public BikeSettingsEventWithPresetDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertXRefPresetAdapter(database);
        this.deleteAdapter = new DeleteSettingsForPresetAdapter(database);
    }

    /**
     * Reports no converter classes to be supplied from outside. The Converters instance used by
     * this class is created directly in its own field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Adds one event-to-preset link. It uses the continuation-passing form of a suspend function:
     * the caller resumes with Unit once the insert has committed, or with the exception the insert
     * threw.
     */
    @Override
    public Object insertOne(final BikeSettingsXRefPreset preset,
            final Continuation<? super Unit> continuation) {
        // The second argument flags the block as transactional for Room's coroutine dispatch. The
        // block still opens and closes its own transaction explicitly.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The explicit transaction makes the insert all-or-nothing. If insert throws,
                // setTransactionSuccessful is skipped and endTransaction in the finally block
                // discards the change.
                database.beginTransaction();
                try {
                    insertAdapter.insert(preset);
                    // Marks the commit point. It has to come after the insert and before
                    // endTransaction; otherwise the insert is discarded when the transaction ends.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on both the success path and the exception path, so this call never
                    // leaves a transaction open on the database.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes, in one statement, every BikeSettingsEvent row linked to presetId through the
     * junction table. A preset with no links deletes nothing and the call still completes normally
     * with Unit.
     */
    @Override
    public Object deleteBikeSettingsForPreset(final long presetId,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the shared compiled DELETE. It must be handed back with
                // release, and the finally block below does that even when the delete fails.
                final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
                int _argIndex = 1;
                // The statement has a single placeholder, the preset id inside the subquery, so
                // index 1 is the only one bound. For example, presetId 42 selects the events whose
                // junction rows have presetId = 42.
                _stmt.bindLong(_argIndex, presetId);
                // The value is bound to the statement before the transaction starts; only the
                // execution below runs inside the transaction.
                database.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows removed. That count is
                    // dropped here, so callers cannot tell whether any event matched.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Runs after endTransaction, so the shared statement goes back to the adapter
                    // only once the transaction has closed, on success and on failure alike.
                    deleteAdapter.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns events that have at least one junction row and match both createAccount and
     * syncState, each paired with a PresetRecord from loadPresetRecordsFor. SQL equality with NULL
     * is never true, so passing null for either argument binds NULL and yields an empty list.
     */
    @Override
    public Object getPresetsForSync(final String createAccount, final SyncState syncState,
            final Continuation<? super List<BikeSettingsEventWithPreset>> continuation) {
        // The IN subquery keeps only events linked to some preset, without limiting which preset.
        // An event linked to several presets still appears once, because the outer SELECT reads
        // from BikeSettingsEvent alone.
        final String _sql =
                "SELECT * FROM BikeSettingsEvent WHERE id IN (SELECT bikeSettingsEventId FROM BikeSettingsXRefPreset) AND createAccount = ? AND syncState = ?";
        // Takes a pooled query object sized for two bound arguments. The callable releases it in
        // its inner finally block, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Argument 1 is the account. A null account is bound as SQL NULL rather than skipped, so
        // the argument count stays at two.
        if (createAccount == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, createAccount);
        }
        _argIndex = 2;
        final String _tmp;
        // Argument 2 is the sync state, stored as text. For example, SyncState.FAILED is bound as
        // the string FAILED through fromSyncState.
        if (syncState == null) {
            _statement.bindNull(_argIndex);
        } else {
            _tmp = fromSyncState(syncState);
            _statement.bindString(_argIndex, _tmp);
        }
        // Passed to execute so that Room can link cancellation of the calling coroutine to this
        // signal.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The event read here and the preset read in loadPresetRecordsFor both happen inside the
        // one transaction opened below, so the two queries run within the same transaction.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<BikeSettingsEventWithPreset>>() {
            @Override
            public List<BikeSettingsEventWithPreset> call() throws Exception {
                // Local alias of the bound query. The cursor reads from it and the finally block
                // below releases it.
                final RoomSQLiteQuery statement = _statement;
                database.beginTransaction();
                try {
                    // The cursor stays open across both passes over its rows. It is closed in the
                    // finally block, which also releases the query.
                    final Cursor _cursor = DBUtil.query(database, statement, true);
                    try {
                        // Column positions are looked up by name once, before either loop.
                        // getColumnIndexOrThrow raises an exception when a column is missing, so
                        // if any of these columns is absent the call fails before any row is read.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                        final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                        final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAction");
                        // This column supplies the first argument of the BikeSettings constructor
                        // below and is read as a primitive long.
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
                        // Collect the event ids first so the related presets can be loaded in one pass
                        final LongSparseArray<PresetRecord> _collectionPresetWithPresetRecord = new LongSparseArray<PresetRecord>();
                        // First pass. Only each row's id is read, and each id becomes a key with a
                        // null value, so loadPresetRecordsFor receives the whole set of event ids
                        // at once instead of running one query per row.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionPresetWithPresetRecord.put(_tmpKey, null);
                        }
                        // Rewinds to before the first row. Without this, the second loop's first
                        // moveToNext would return false and the result would be empty.
                        _cursor.moveToPosition(-1);
                        // Replaces the null values with PresetRecords for keys that have a linked
                        // preset; keys without one keep null. This has to run before the second
                        // pass, which reads from the filled map.
                        loadPresetRecordsFor(_collectionPresetWithPresetRecord);
                        // Sized to the row count, since the second pass adds exactly one item for
                        // each row.
                        final List<BikeSettingsEventWithPreset> _result = new ArrayList<BikeSettingsEventWithPreset>(_cursor.getCount());
                        // Second pass. Every column of the row is decoded and built into a
                        // BikeSettings, which goes into a BikeSettingsEventRecord that is then
                        // paired with its preset.
                        while (_cursor.moveToNext()) {
                            final BikeSettingsEventRecord _tmpRecord;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final Long _tmpRemoteId;
                            // Nullable columns are tested with isNull before they are read, so a
                            // NULL becomes a null boxed value. The same pattern repeats for each
                            // nullable column that follows.
                            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                                _tmpRemoteId = null;
                            } else {
                                _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                            }
                            final SyncState _tmpSyncState;
                            // toSyncState maps NULL text to null and throws on any text outside
                            // its four cases. An exception here abandons the whole list: the
                            // finally blocks close the cursor, release the query and end the
                            // transaction without marking it successful.
                            _tmpSyncState = toSyncState(_cursor.getString(_cursorIndexOfSyncState));
                            final SyncAction _tmpSyncAction;
                            // Follows the same rule as the sync state, using the three SyncAction
                            // cases. For example, the text PATCH becomes SyncAction.PATCH.
                            _tmpSyncAction = toSyncAction(_cursor.getString(_cursorIndexOfSyncAction));
                            final long _tmpBikeSettingsId;
                            // Read as a primitive long with no isNull check, unlike the nullable
                            // columns around it.
                            _tmpBikeSettingsId = _cursor.getLong(_cursorIndexOfBikeSettingsId);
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
                            // Booleans are stored as integers and decoded in two steps: first a
                            // nullable Integer, then a Boolean that is true for any non-zero
                            // value. For example, 1 or 2 gives true, 0 gives false, and NULL stays
                            // null.
                            final Integer _tmp;
                            if (_cursor.isNull(_cursorIndexOfBattery1ChargeLimitActive)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(_cursorIndexOfBattery1ChargeLimitActive);
                            }
                            final Boolean _tmpBattery1ChargeLimitActive;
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
                            // The timestamp is read as a nullable Long, and the shared converters
                            // turn it into a Date in the next step.
                            final Long _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
                            }
                            final Date _tmpTimestamp;
                            // converters.fromTimestamp turns the stored long into the Date passed
                            // to BikeSettings. loadPresetRecordsFor applies the same conversion to
                            // the preset timestamp.
                            _tmpTimestamp = converters.fromTimestamp(_tmp_1);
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
                            // The five update flags from here on use the same two-step
                            // integer-to-Boolean decoding as the charge-limit flag.
                            final Integer _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfMotorUpdated)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMotorUpdated);
                            }
                            final Boolean _tmpMotorUpdated;
                            if (_tmp_2 == null) {
                                _tmpMotorUpdated = null;
                            } else {
                                _tmpMotorUpdated = _tmp_2 != 0;
                            }
                            final Integer _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfBatteryUpdated)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getInt(_cursorIndexOfBatteryUpdated);
                            }
                            final Boolean _tmpBatteryUpdated;
                            if (_tmp_3 == null) {
                                _tmpBatteryUpdated = null;
                            } else {
                                _tmpBatteryUpdated = _tmp_3 != 0;
                            }
                            final Integer _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfExtBatteryUpdated)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getInt(_cursorIndexOfExtBatteryUpdated);
                            }
                            final Boolean _tmpExtBatteryUpdated;
                            if (_tmp_4 == null) {
                                _tmpExtBatteryUpdated = null;
                            } else {
                                _tmpExtBatteryUpdated = _tmp_4 != 0;
                            }
                            final Integer _tmp_5;
                            if (_cursor.isNull(_cursorIndexOfRemoteUpdated)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor.getInt(_cursorIndexOfRemoteUpdated);
                            }
                            final Boolean _tmpRemoteUpdated;
                            if (_tmp_5 == null) {
                                _tmpRemoteUpdated = null;
                            } else {
                                _tmpRemoteUpdated = _tmp_5 != 0;
                            }
                            final Integer _tmp_6;
                            if (_cursor.isNull(_cursorIndexOfHmiUpdated)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _cursor.getInt(_cursorIndexOfHmiUpdated);
                            }
                            final Boolean _tmpHmiUpdated;
                            if (_tmp_6 == null) {
                                _tmpHmiUpdated = null;
                            } else {
                                _tmpHmiUpdated = _tmp_6 != 0;
                            }
                            // Arguments are positional and must follow the order of the
                            // BikeSettings constructor. Many neighbouring arguments share a type,
                            // so a swapped pair would still compile while putting values into the
                            // wrong fields.
                            final BikeSettings _tmpBikeSettings = new BikeSettings(_tmpBikeSettingsId,_tmpDescription,_tmpSystemBikeType,_tmpMotorOdometer,_tmpBattery1TotalChargeCycles,_tmpBattery1Firmware,_tmpBattery1SerialNumber,_tmpBattery1Hardware,_tmpBattery1Health,_tmpBattery1VoltageLevel,_tmpBattery1Temperature,_tmpBattery1ChargeLimitActive,_tmpMotorFirmware,_tmpMotorHardwareExtended,_tmpMotorSerialNumber,_tmpMotorTemperature,_tmpMotorMaxSpeedLimit,_tmpSystemEbikeSerialNumber,_tmpSystemWheelCircumference,_tmpSystemHmiHwVersion,_tmpSystemHmiSerialNumber,_tmpSystemHmiSwVersion,_tmpBattery2Hardware,_tmpBattery2SerialNumber,_tmpBattery2Firmware,_tmpAccelerationResponse,_tmpDarkMode,_tmpBatteryBeeper,_tmpBatteryDischargeBehaviour,_tmpShuttle,_tmpOverBoost,_tmpSystemSpeedLimit,_tmpSystemFirmwareBundleId,_tmpBattery1OnBikeChargeCycles,_tmpSystemModelString,_tmpBattery1StateOfCharge,_tmpBattery2StateOfCharge,_tmpSystemDistanceUnits,_tmpHmiScreenBrightness,_tmpAssistMode1,_tmpAssistMode2,_tmpAssistMode3,_tmpMotorCurrentScale1,_tmpMotorCurrentScale2,_tmpMotorCurrentScale3,_tmpCreateAccount,_tmpSdkVersion,_tmpAppVersion,_tmpAppName,_tmpAppId,_tmpAppModule,_tmpAppBuildNumber,_tmpAppOs,_tmpPhoneOsVersion,_tmpPhoneModel,_tmpTimestamp,_tmpSettingName,_tmpSettingType,_tmpBattery1ProductionDate,_tmpBattery1FullCapacity,_tmpBattery1MaxUncharge,_tmpBattery1Model,_tmpBattery2ProductionDate,_tmpBattery2ChargeCycles,_tmpBattery2OnBikeChargeCycles,_tmpBattery2FullCapacity,_tmpBattery2Health,_tmpBattery2MaxUncharge,_tmpBattery2Model,_tmpMotorReleaseTag,_tmpMotorUpdated,_tmpBatteryUpdated,_tmpExtBatteryUpdated,_tmpRemoteUpdated,_tmpHmiUpdated);
                            // The record wraps the event's own columns (id, remoteId, sync state
                            // and sync action) around the decoded settings.
                            _tmpRecord = new BikeSettingsEventRecord(_tmpId,_tmpRemoteId,_tmpSyncState,_tmpSyncAction,_tmpBikeSettings);
                            final PresetRecord _tmpPresetRecord;
                            // Reads the id again to use as the lookup key. It is the same value
                            // the first pass stored as a key, so the map entry lines up with this
                            // row.
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            // Yields null when no PresetRecord was found for this event. For
                            // example, a junction row that points at a preset id absent from
                            // Presets is dropped by the inner join and leaves the null placeholder
                            // in place.
                            _tmpPresetRecord = _collectionPresetWithPresetRecord.get(_tmpKey_1);
                            // An item can therefore carry a null preset, and code that reads the
                            // result has to handle that case.
                            final BikeSettingsEventWithPreset _item = new BikeSettingsEventWithPreset(_tmpRecord,_tmpPresetRecord);
                            _result.add(_item);
                        }
                        // Reached only after every row has been mapped, so a failure in any row
                        // leaves the transaction unmarked.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Closing the cursor and releasing the query happen before endTransaction
                        // in the outer finally block, on both success and failure.
                        _cursor.close();
                        statement.release();
                    }
                } finally {
                    // Ends the transaction opened at the start of the callable, whatever happened
                    // inside it.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Fills the values of _map in place. Each key is a bike-settings event id, and each value
     * becomes the PresetRecord linked to it through BikeSettingsXRefPreset. Keys with no matching
     * row keep their existing value, which is null when the call comes from getPresetsForSync. The
     * map is both input and output, so callers read the results from the object they passed in.
     */
    public final void loadPresetRecordsFor(final LongSparseArray<PresetRecord> _map) {
        // There is nothing to look up. Returning early also avoids building an IN () clause with
        // no placeholders.
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999 keys
        if (_map.size() > 999) {
            // Batch holder preallocated for the 999 keys a batch can hold.
            LongSparseArray<PresetRecord> _tmpInner = new LongSparseArray<PresetRecord>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            int _limit = _map.size();
            // Walks the keys in index order; _tmpIndex counts the keys in the current batch and
            // _mapIndex counts keys overall. For example, 2500 keys give batches of 999 and 999,
            // then a final 502 handled after the loop.
            while (_mapIndex < _limit) {
                _tmpInner.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // A full batch is loaded through a recursive call. That call takes the
                // single-query path below, because its size is exactly 999 and not over it.
                if (_tmpIndex == 999) {
                    loadPresetRecordsFor(_tmpInner);
                    // Copies the batch's results back onto the same keys in _map. Those keys
                    // already exist there, so the key set stays the same and only values are
                    // replaced.
                    _map.putAll(_tmpInner);
                    // Starts a fresh array for the next batch, so values from the finished batch
                    // are not carried over.
                    _tmpInner = new LongSparseArray<PresetRecord>(999);
                    _tmpIndex = 0;
                }
            }
            // Handles the remainder smaller than 999. When the key count is an exact multiple of
            // 999, _tmpIndex is 0 here and no further query runs.
            if (_tmpIndex > 0) {
                loadPresetRecordsFor(_tmpInner);
                _map.putAll(_tmpInner);
            }
            // The results are already in _map, so the single-query path below must not also run
            // for the oversized set.
            return;
        }
        // Selects thirteen Presets columns in a fixed order, then the junction's
        // bikeSettingsEventId. That last column becomes column 13 of the cursor and tells which
        // event each preset belongs to.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `Presets`.`id` AS `id`,`Presets`.`remoteId` AS `remoteId`,`Presets`.`isDeleted` AS `isDeleted`,`Presets`.`bikeType` AS `bikeType`,`Presets`.`createAccount` AS `createAccount`,`Presets`.`assistMode1` AS `assistMode1`,`Presets`.`assistMode2` AS `assistMode2`,`Presets`.`assistMode3` AS `assistMode3`,`Presets`.`motorCurrentScale1` AS `motorCurrentScale1`,`Presets`.`motorCurrentScale2` AS `motorCurrentScale2`,`Presets`.`motorCurrentScale3` AS `motorCurrentScale3`,`Presets`.`timestamp` AS `timestamp`,`Presets`.`settingName` AS `settingName`,_junction.`bikeSettingsEventId` FROM `BikeSettingsXRefPreset` AS _junction INNER JOIN `Presets` ON (_junction.`presetId` = `Presets`.`id`) WHERE _junction.`bikeSettingsEventId` IN (");
        final int _inputSize = _map.size();
        // Adds one ? per key, separated by commas. For example, three keys produce IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count must equal the number of placeholders, which is the key count.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        // Binds the keys starting at index 1, in the array's key order. LongSparseArray keeps its
        // keys sorted ascending, so the ids are bound in ascending order.
        for (int _item = 0; _item < _map.size(); _item++) {
            final long _item_1 = _map.keyAt(_item);
            _stmt.bindLong(_argIndex, _item_1);
            _argIndex++;
        }
        // No transaction is opened here. When the call comes from getPresetsForSync, this query
        // runs inside that method's transaction.
        final Cursor _cursor = DBUtil.query(database, _stmt, false);
        try {
            // These indices come from positions in the SELECT list above, not from lookups by
            // name. Reordering or adding columns there means updating these numbers.
            final int _itemKeyIndex = 13;
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfRemoteId = 1;
            final int _cursorIndexOfIsDeleted = 2;
            final int _cursorIndexOfBikeType = 3;
            final int _cursorIndexOfCreateAccount = 4;
            final int _cursorIndexOfAssistMode1 = 5;
            final int _cursorIndexOfAssistMode2 = 6;
            final int _cursorIndexOfAssistMode3 = 7;
            final int _cursorIndexOfCurrentScale1 = 8;
            final int _cursorIndexOfCurrentScale2 = 9;
            final int _cursorIndexOfCurrentScale3 = 10;
            final int _cursorIndexOfTimestamp = 11;
            final int _cursorIndexOfSettingName = 12;
            // There is one cursor row per junction row whose preset exists, so an event linked to
            // several presets yields several rows.
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                // This is the event id from the junction and serves as the map key. The preset's
                // own id is in column 0.
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Skips rows whose event id was not requested. Since the IN list is built from the
                // same keys, this keeps the put below from adding new keys to the map.
                if (!_map.containsKey(_tmpKey)) {
                    continue;
                }
                final PresetRecord _item_2;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                    _tmpRemoteId = null;
                } else {
                    _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                }
                final boolean _tmpIsDeleted;
                final int _tmp;
                // isDeleted is read as a primitive int with no isNull check, and any non-zero
                // value counts as deleted.
                _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp != 0;
                final BikeType _tmpBikeType;
                final String _tmp_1;
                // bikeType is read without an isNull check; toBikeType turns a null string into a
                // null BikeType.
                _tmp_1 = _cursor.getString(_cursorIndexOfBikeType);
                _tmpBikeType = toBikeType(_tmp_1);
                final String _tmpCreateAccount;
                if (_cursor.isNull(_cursorIndexOfCreateAccount)) {
                    _tmpCreateAccount = null;
                } else {
                    _tmpCreateAccount = _cursor.getString(_cursorIndexOfCreateAccount);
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
                final Integer _tmpCurrentScale1;
                if (_cursor.isNull(_cursorIndexOfCurrentScale1)) {
                    _tmpCurrentScale1 = null;
                } else {
                    _tmpCurrentScale1 = _cursor.getInt(_cursorIndexOfCurrentScale1);
                }
                final Integer _tmpCurrentScale2;
                if (_cursor.isNull(_cursorIndexOfCurrentScale2)) {
                    _tmpCurrentScale2 = null;
                } else {
                    _tmpCurrentScale2 = _cursor.getInt(_cursorIndexOfCurrentScale2);
                }
                final Integer _tmpCurrentScale3;
                if (_cursor.isNull(_cursorIndexOfCurrentScale3)) {
                    _tmpCurrentScale3 = null;
                } else {
                    _tmpCurrentScale3 = _cursor.getInt(_cursorIndexOfCurrentScale3);
                }
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfTimestamp);
                }
                final Date _tmpTimestamp;
                // Applies the same timestamp conversion as for the event rows.
                _tmpTimestamp = converters.fromTimestamp(_tmp_2);
                final String _tmpSettingName;
                if (_cursor.isNull(_cursorIndexOfSettingName)) {
                    _tmpSettingName = null;
                } else {
                    _tmpSettingName = _cursor.getString(_cursorIndexOfSettingName);
                }
                // Arguments are positional in the PresetRecord constructor order. The
                // motorCurrentScale columns from the SQL supply the three CurrentScale values.
                _item_2 = new PresetRecord(_tmpId,_tmpRemoteId,_tmpIsDeleted,_tmpBikeType,_tmpCreateAccount,_tmpAssistMode1,_tmpAssistMode2,_tmpAssistMode3,_tmpCurrentScale1,_tmpCurrentScale2,_tmpCurrentScale3,_tmpTimestamp,_tmpSettingName);
                // Replaces the key's null placeholder. If one event is linked to more than one
                // preset, the row read last wins, so only one preset per event is kept.
                _map.put(_tmpKey, _item_2);
            }
        } finally {
            // The cursor is closed on normal exit and also when decoding throws, for example on an
            // unknown bikeType.
            _cursor.close();
        }
    }

    /**
     * Writes a SyncState as the exact text toSyncState reads back, so values make the round trip.
     * For example, PROCESSING becomes the string PROCESSING and decodes back to
     * SyncState.PROCESSING.
     */
    private static String fromSyncState(final SyncState _value) {
        return switch (_value) {
            case LOCAL -> "LOCAL";
            case PROCESSING -> "PROCESSING";
            case FAILED -> "FAILED";
            case REMOTE -> "REMOTE";
            // Reached only for a SyncState constant not listed above. It throws instead of binding
            // an unknown string.
            default -> throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        };
    }

    /**
     * Matches the stored text exactly, case included, against eight names. For example, LEVO2 maps
     * to BikeType.LEVO2, while levo2 throws.
     */
    private static BikeType toBikeType(final String _value) {
        // A NULL column maps to a null BikeType instead of throwing.
        if (_value == null) {
            return null;
        } else {
            return switch (_value) {
                case "PROTOTYPE" -> BikeType.PROTOTYPE;
                case "PLW" -> BikeType.PLW;
                case "PLW2" -> BikeType.PLW2;
                case "VADO" -> BikeType.VADO;
                case "COMO2" -> BikeType.COMO2;
                case "LEVO1" -> BikeType.LEVO1;
                case "LEVO2" -> BikeType.LEVO2;
                case "TURBO" -> BikeType.TURBO;
                // Unknown text aborts loadPresetRecordsFor and, through it, the whole
                // getPresetsForSync call.
                default -> throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            };
        }
    }

    /**
     * Inverse of fromSyncState for the four stored names. Matching is exact and case-sensitive.
     */
    private static SyncState toSyncState(final String _value) {
        if (_value == null) {
            return null;
        } else {
            return switch (_value) {
                case "LOCAL" -> SyncState.LOCAL;
                case "REMOTE" -> SyncState.REMOTE;
                case "PROCESSING" -> SyncState.PROCESSING;
                case "FAILED" -> SyncState.FAILED;
                // Any other text throws IllegalArgumentException, which ends the running query
                // with an error.
                default -> throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            };
        }
    }

    /**
     * Decodes the three stored action names. NULL becomes null.
     */
    private static SyncAction toSyncAction(final String _value) {
        if (_value == null) {
            return null;
        } else {
            return switch (_value) {
                case "POST" -> SyncAction.POST;
                case "PATCH" -> SyncAction.PATCH;
                case "DELETE" -> SyncAction.DELETE;
                // Text other than POST, PATCH and DELETE throws, the same way as in the other
                // decoders.
                default -> throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            };
        }
    }
}
