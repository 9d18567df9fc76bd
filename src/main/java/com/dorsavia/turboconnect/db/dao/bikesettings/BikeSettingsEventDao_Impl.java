/*
 * Stores and queries rows of the BikeSettingsEvent table through Room. Each row flattens one
 * BikeSettingsEventRecord (its id, remote id, sync state and sync action) together with the many
 * values of its embedded BikeSettings, and the read paths rebuild both objects from the row. The
 * constructor builds an insert adapter and an update adapter whose bind methods fill the same
 * positions in the same order, plus a delete adapter. The write methods run one of these adapters
 * inside a write transaction on a coroutine through CoroutinesRoom.execute. The read methods bind
 * their arguments to a pooled RoomSQLiteQuery first, then map cursor rows back to objects on the
 * coroutine and release the cursor and query in finally. Sync state and action are stored as
 * enum-name text, nullable booleans as 1/0 integers, and the timestamp as the Long produced by the
 * shared converters field.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.Converters;
import com.dorsavia.turboconnect.db.entity.SyncAction;
import com.dorsavia.turboconnect.db.entity.SyncState;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord;
import com.dorsavia.turboconnect.model.BikeSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;


import kotlin.coroutines.Continuation;

/**
 * Implements BikeSettingsEventDao over a single RoomDatabase. The three adapters are built once in
 * the constructor and reused by every write call. The read methods build a fresh query object on
 * each call. All of them go through the same mDatabase, so writes made here are seen by the reads
 * here.
 */
public final class BikeSettingsEventDao_Impl implements BikeSettingsEventDao {

    /**
     * Database handle shared by the adapters, the queries and each CoroutinesRoom.execute call.
     * The write methods also use it directly to begin, mark successful and end their transactions.
     * It is final and set once in the constructor.
     */
    public final RoomDatabase mDatabase;

    /**
     * Insert adapter. Its createQuery text and its bind order are defined together in the
     * constructor. insert calls insertAndReturnId on it and returns the row id SQLite reports.
     */
    public final EntityInsertionAdapter mInsertionAdapterOfBikeSettingsEventRecord;

    /**
     * Adapter shared by both delete overloads: handle takes one record and handleMultiple takes a
     * list. Both run inside the transaction opened by the calling method.
     */
    public final BikeSettingsEventDeleteAdapter mDeletionAdapterOfBikeSettingsEventRecord;

    /**
     * Update adapter used by both update overloads. Its statement rewrites every column of the row
     * whose id equals the record's id, so a partial update is not possible through it.
     */
    public final EntityDeletionOrUpdateAdapter mUpdateAdapterOfBikeSettingsEventRecord;

    /**
     * Single Date/Long converter used both when binding the timestamp (dateToTimestamp) and when
     * reading it (fromTimestamp). Because writes and reads share this one instance, the stored
     * form and the read form of the timestamp stay consistent.
     */
    public final Converters converters = new Converters();

    /**
     * Builds the adapters against the given database. The SQL strings and bind positions below
     * must match the table's columns one to one. Adding a column means changing the insert column
     * list, the update SET list, both bind methods and the three cursor readers together.
     */
    public BikeSettingsEventDao_Impl(final RoomDatabase database) {
        this.mDatabase = database;
        // Insert adapter: createQuery lists 79 column names, and bind fills positions 1 to 79 in
        // the same order. The Nth name in the list receives the value bound at position N.
        this.mInsertionAdapterOfBikeSettingsEventRecord = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT means a constraint clash, such as an id that already exists,
                // stops this statement with an exception instead of replacing the stored row. The
                // first value goes through nullif(?, 0), so a record whose id is 0 is inserted
                // with a NULL id and SQLite chooses the key. Any other id is written as given.
                // Example: id 0 gets a fresh key that insertAndReturnId returns, while id 7 is
                // stored as 7 and aborts if a row with id 7 already exists.
                return "INSERT OR ABORT INTO `BikeSettingsEvent` (`id`,`remoteId`,`syncState`,`syncAction`,`bike_settings_id`,`description`,`systemBikeType`,`motorOdometer`,`battery1TotalChargeCycles`,`battery1Firmware`,`battery1SerialNumber`,`battery1Hardware`,`battery1Health`,`battery1VoltageLevel`,`battery1Temperature`,`battery1ChargeLimitActive`,`motorFirmware`,`motorHardwareExtended`,`motorSerialNumber`,`motorTemperature`,`motorMaxSpeedLimit`,`systemEbikeSerialNumber`,`systemWheelCircumference`,`systemHmiHwVersion`,`systemHmiSerialNumber`,`systemHmiSwVersion`,`battery2Hardware`,`battery2SerialNumber`,`battery2Firmware`,`accelerationResponse`,`darkMode`,`batteryBeeper`,`batteryDischargeBehaviour`,`shuttle`,`overBoost`,`systemSpeedLimit`,`systemFirmwareBundleId`,`battery1OnBikeChargeCycles`,`systemModelString`,`battery1StateOfCharge`,`battery2StateOfCharge`,`systemDistanceUnits`,`hmiScreenBrightness`,`assistMode1`,`assistMode2`,`assistMode3`,`motorCurrentScale1`,`motorCurrentScale2`,`motorCurrentScale3`,`createAccount`,`sdkVersion`,`appVersion`,`appName`,`appId`,`appModule`,`appBuildNumber`,`appOs`,`phoneOsVersion`,`phoneModel`,`timestamp`,`settingName`,`settingType`,`battery1ProductionDate`,`battery1FullCapacity`,`battery1MaxUncharge`,`battery1Model`,`battery2ProductionDate`,`battery2ChargeCycles`,`battery2OnBikeChargeCycles`,`battery2FullCapacity`,`battery2Health`,`battery2MaxUncharge`,`battery2Model`,`motorReleaseTag`,`motorUpdated`,`batteryUpdated`,`extBatteryUpdated`,`remoteUpdated`,`hmiUpdated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                // The adapter API hands the entity over as Object. The cast assumes a
                // BikeSettingsEventRecord and throws ClassCastException for anything else before
                // any position is bound.
                BikeSettingsEventRecord value = (BikeSettingsEventRecord) o;
                // The record id is bound without a null check into the nullif placeholder at
                // position 1. So 0 here means "let the database assign the key", and any other
                // number is taken literally.
                stmt.bindLong(1, value.getId());
                // Position 2, remoteId, is optional. A null remote id is stored as SQL NULL and
                // otherwise as a 64-bit integer. The read paths check isNull first and turn NULL
                // back into a null Long, so "no remote id" survives the round trip.
                if (value.getRemoteId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getRemoteId());
                }

                // Position 3 stores the sync state as its enum name, produced by
                // syncStateToString; for example SyncState.PROCESSING becomes the text PROCESSING.
                // Both getEventsForSync and getOtaEvent compare this column against the same text
                // form, so the spelling in syncStateToString and the queries must agree.
                if (value.getSyncState() == null) {
                    stmt.bindNull(3);
                } else {
                    String _tmp = syncStateToString(value.getSyncState());
                    stmt.bindString(3, _tmp);
                }

                // Position 4 stores the sync action the same way; for example SyncAction.PATCH is
                // stored as the text PATCH. A null action is stored as NULL and reads back as null
                // through stringToSyncAction.
                if (value.getSyncAction() == null) {
                    stmt.bindNull(4);
                } else {
                    String _tmp_1 = syncActionToString(value.getSyncAction());
                    stmt.bindString(4, _tmp_1);
                }

                // The embedded settings object is spread over positions 5 to 79. When it is null,
                // the else branch at the end binds NULL to each of those positions, so every call
                // sets all 79 positions itself and none keeps a value from an earlier use of the
                // statement.
                BikeSettings _tmpBikeSettings = value.getBikeSettings();
                if (_tmpBikeSettings != null) {
                    // Position 5, bike_settings_id, takes the settings object's own id with no
                    // null check. The read paths take it back with getLong into a primitive long
                    // and pass it as the first BikeSettings constructor argument.
                    stmt.bindLong(5, _tmpBikeSettings.getId());

                    // Position 6, description, is free text. The read paths check isNull before
                    // calling getString, so a missing description comes back as null rather than
                    // as an empty string.
                    if (_tmpBikeSettings.getDescription() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, _tmpBikeSettings.getDescription());
                    }

                    // Position 7, systemBikeType, is also the column getBikeSettingsEvent filters
                    // on with '='. A null value here is stored as NULL, which '=' does not match,
                    // so such a row cannot be found through that method.
                    if (_tmpBikeSettings.getSystemBikeType() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpBikeSettings.getSystemBikeType());
                    }

                    // Position 8, motorOdometer, is bound with bindLong and read back with getLong
                    // into a Long. Odometer values beyond the 32-bit range therefore keep their
                    // full value, unlike the Integer columns read with getInt.
                    if (_tmpBikeSettings.getMotorOdometer() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindLong(8, _tmpBikeSettings.getMotorOdometer());
                    }

                    // Position 9, battery1TotalChargeCycles, is bound with bindLong but read back
                    // with getInt into an Integer. The round trip is exact whenever the stored
                    // number fits in 32 bits, which holds for values written from an Integer.
                    if (_tmpBikeSettings.getBattery1TotalChargeCycles() == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindLong(9, _tmpBikeSettings.getBattery1TotalChargeCycles());
                    }

                    // Positions 10 to 12 hold battery 1 firmware, serial number and hardware, all
                    // as text. Their order here must match the column list in createQuery, because
                    // the statement binds by index, not by column name.
                    if (_tmpBikeSettings.getBattery1Firmware() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpBikeSettings.getBattery1Firmware());
                    }

                    // The battery 1 serial number is stored as text with bindString. By contrast,
                    // systemHmiSerialNumber further down is stored as a number.
                    if (_tmpBikeSettings.getBattery1SerialNumber() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpBikeSettings.getBattery1SerialNumber());
                    }

                    // Battery 1 hardware closes the run of battery 1 text columns at position 12,
                    // the twelfth name in the INSERT column list.
                    if (_tmpBikeSettings.getBattery1Hardware() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmpBikeSettings.getBattery1Hardware());
                    }

                    // Position 13, battery1Health, is an integer column. A null health is kept as
                    // NULL, so a missing reading stays distinct from a stored health of 0.
                    if (_tmpBikeSettings.getBattery1Health() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindLong(13, _tmpBikeSettings.getBattery1Health());
                    }

                    // Position 14, battery1VoltageLevel: the read side uses getFloat, so the value
                    // is a float that bindDouble widens to double. getFloat narrows it back on
                    // read, returning the same float. Example: 36.6f is stored as
                    // 36.59999847412109 and read back as 36.6f.
                    if (_tmpBikeSettings.getBattery1VoltageLevel() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindDouble(14, _tmpBikeSettings.getBattery1VoltageLevel());
                    }

                    // Position 15, battery1Temperature, is a signed integer. Negative temperatures
                    // pass through unchanged, because bindLong and getInt are both signed.
                    if (_tmpBikeSettings.getBattery1Temperature() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindLong(15, _tmpBikeSettings.getBattery1Temperature());
                    }

                    // The nullable Boolean is first mapped to a nullable Integer: true becomes 1,
                    // false becomes 0 and null stays null. That Integer then chooses between
                    // bindNull and bindLong. The read side reverses this, treating any non-zero
                    // stored number as true.
                    final Integer _tmp_2;
                    if (_tmpBikeSettings.getBattery1ChargeLimitActive() == null) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _tmpBikeSettings.getBattery1ChargeLimitActive() ? 1 : 0;
                    }
                    // Position 16 receives the 1, 0 or NULL produced above. Example: a charge
                    // limit that is active binds 1, which the readers turn back into Boolean true.
                    if (_tmp_2 == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindLong(16, _tmp_2);
                    }

                    // Positions 17 to 19 hold motor firmware, extended hardware and serial number
                    // as text, each bound as NULL when its getter returns null.
                    if (_tmpBikeSettings.getMotorFirmware() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmpBikeSettings.getMotorFirmware());
                    }

                    // Position 18, motorHardwareExtended, is text and is returned unchanged by
                    // getString on the read side.
                    if (_tmpBikeSettings.getMotorHardwareExtended() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, _tmpBikeSettings.getMotorHardwareExtended());
                    }

                    // Position 19 is the motor serial number. getOtaEvent does not filter on it;
                    // that query matches systemEbikeSerialNumber at position 22 instead.
                    if (_tmpBikeSettings.getMotorSerialNumber() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpBikeSettings.getMotorSerialNumber());
                    }

                    // Position 20, motorTemperature, is an integer with NULL for unknown, read
                    // back with getInt into an Integer.
                    if (_tmpBikeSettings.getMotorTemperature() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindLong(20, _tmpBikeSettings.getMotorTemperature());
                    }

                    // Position 21, motorMaxSpeedLimit, is an integer. The systemSpeedLimit column
                    // at position 36 holds text, so the two speed limits use different storage
                    // types.
                    if (_tmpBikeSettings.getMotorMaxSpeedLimit() == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindLong(21, _tmpBikeSettings.getMotorMaxSpeedLimit());
                    }

                    // Position 22, systemEbikeSerialNumber, is text. getOtaEvent compares it with
                    // '=' against its serialNumber argument, so the comparison is exact and
                    // case-sensitive text equality.
                    if (_tmpBikeSettings.getSystemEbikeSerialNumber() == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, _tmpBikeSettings.getSystemEbikeSerialNumber());
                    }

                    // Position 23 is the systemWheelCircumference column, although the value comes
                    // from getMotorWheelSize. The read paths look up systemWheelCircumference and
                    // pass it to the wheel-size slot of the BikeSettings constructor, so renaming
                    // either the column or the property means changing the SQL and the cursor
                    // lookups together.
                    if (_tmpBikeSettings.getMotorWheelSize() == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindLong(23, _tmpBikeSettings.getMotorWheelSize());
                    }

                    // Position 24, the HMI hardware version, is stored as text.
                    if (_tmpBikeSettings.getSystemHmiHwVersion() == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, _tmpBikeSettings.getSystemHmiHwVersion());
                    }

                    // Position 25, systemHmiSerialNumber, is numeric, unlike the battery, motor
                    // and e-bike serial numbers in this row, which are text. It is bound with
                    // bindLong and read back with getLong into a Long.
                    if (_tmpBikeSettings.getSystemHmiSerialNumber() == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindLong(25, _tmpBikeSettings.getSystemHmiSerialNumber());
                    }

                    // Position 26, the HMI software version, is text, matching its hardware
                    // counterpart at position 24.
                    if (_tmpBikeSettings.getSystemHmiSwVersion() == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, _tmpBikeSettings.getSystemHmiSwVersion());
                    }

                    // Positions 27 to 29 hold battery 2 hardware, serial number and firmware in
                    // that order. This is the reverse of battery 1's order (firmware, serial,
                    // hardware at 10 to 12), so copying the battery 1 block here would put values
                    // in the wrong columns.
                    if (_tmpBikeSettings.getBattery2Hardware() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmpBikeSettings.getBattery2Hardware());
                    }

                    // Position 28, the battery 2 serial number, is text like its battery 1
                    // counterpart.
                    if (_tmpBikeSettings.getBattery2SerialNumber() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpBikeSettings.getBattery2SerialNumber());
                    }

                    // Position 29, battery 2 firmware, ends the battery 2 text block.
                    if (_tmpBikeSettings.getBattery2Firmware() == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpBikeSettings.getBattery2Firmware());
                    }

                    // Positions 30 to 35 are integer settings: acceleration response, dark mode,
                    // battery beeper, discharge behaviour, shuttle and over-boost. Each is bound
                    // with bindLong, or with NULL when its getter returns null.
                    if (_tmpBikeSettings.getAccelerationResponse() == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindLong(30, _tmpBikeSettings.getAccelerationResponse());
                    }

                    // darkMode is stored as a plain integer, not through the 1/0 Boolean mapping
                    // used for the flags, so any integer value it holds is stored as it is.
                    if (_tmpBikeSettings.getDarkMode() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindLong(31, _tmpBikeSettings.getDarkMode());
                    }

                    // Position 32, batteryBeeper, stores an integer code unchanged; nothing here
                    // interprets it.
                    if (_tmpBikeSettings.getBatteryBeeper() == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindLong(32, _tmpBikeSettings.getBatteryBeeper());
                    }

                    // Position 33, batteryDischargeBehaviour, is an integer code bound as it is.
                    if (_tmpBikeSettings.getBatteryDischargeBehaviour() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindLong(33, _tmpBikeSettings.getBatteryDischargeBehaviour());
                    }

                    // Position 34, shuttle, is an integer bound with bindLong and read back with
                    // getInt.
                    if (_tmpBikeSettings.getShuttle() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindLong(34, _tmpBikeSettings.getShuttle());
                    }

                    // Position 35, overBoost, ends the integer settings run that started at
                    // position 30.
                    if (_tmpBikeSettings.getOverBoost() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindLong(35, _tmpBikeSettings.getOverBoost());
                    }

                    // Position 36 is the systemSpeedLimit column, filled as text from
                    // getSystemSpeedLimitString. The read side takes it with getString into the
                    // string-typed speed-limit slot, so this column carries text, not a number.
                    if (_tmpBikeSettings.getSystemSpeedLimitString() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpBikeSettings.getSystemSpeedLimitString());
                    }

                    // Position 37, systemFirmwareBundleId, is stored as a 64-bit integer.
                    // getOtaEvent matches it with '=' against its bundleId argument.
                    if (_tmpBikeSettings.getSystemFirmwareBundleId() == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindLong(37, _tmpBikeSettings.getSystemFirmwareBundleId());
                    }

                    // Position 38, battery1OnBikeChargeCycles, is separate from
                    // battery1TotalChargeCycles at position 9. Both are integer counters read back
                    // with getInt.
                    if (_tmpBikeSettings.getBattery1OnBikeChargeCycles() == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindLong(38, _tmpBikeSettings.getBattery1OnBikeChargeCycles());
                    }

                    // Position 39, systemModelString, is stored as text.
                    if (_tmpBikeSettings.getSystemModelString() == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindString(39, _tmpBikeSettings.getSystemModelString());
                    }

                    // Positions 40 and 41 hold the state-of-charge values for battery 1 and
                    // battery 2 as integers. A null for either is stored as NULL, not as 0.
                    if (_tmpBikeSettings.getBattery1StateOfCharge() == null) {
                        stmt.bindNull(40);
                    } else {
                        stmt.bindLong(40, _tmpBikeSettings.getBattery1StateOfCharge());
                    }

                    // Position 41 is the battery 2 state of charge, bound exactly like battery 1's
                    // at position 40.
                    if (_tmpBikeSettings.getBattery2StateOfCharge() == null) {
                        stmt.bindNull(41);
                    } else {
                        stmt.bindLong(41, _tmpBikeSettings.getBattery2StateOfCharge());
                    }

                    // Position 42, systemDistanceUnits, is an integer code bound as it is.
                    if (_tmpBikeSettings.getSystemDistanceUnits() == null) {
                        stmt.bindNull(42);
                    } else {
                        stmt.bindLong(42, _tmpBikeSettings.getSystemDistanceUnits());
                    }

                    // Position 43, hmiScreenBrightness, is an integer bound with bindLong.
                    if (_tmpBikeSettings.getHmiScreenBrightness() == null) {
                        stmt.bindNull(43);
                    } else {
                        stmt.bindLong(43, _tmpBikeSettings.getHmiScreenBrightness());
                    }

                    // The three assist modes take positions 44, 45 and 46 in the order 1, 2, 3.
                    // Because all three are integers, a shifted position would store one mode's
                    // value in another mode's column without any type error.
                    if (_tmpBikeSettings.getAssistMode1() == null) {
                        stmt.bindNull(44);
                    } else {
                        stmt.bindLong(44, _tmpBikeSettings.getAssistMode1());
                    }

                    // Position 45 is assist mode 2.
                    if (_tmpBikeSettings.getAssistMode2() == null) {
                        stmt.bindNull(45);
                    } else {
                        stmt.bindLong(45, _tmpBikeSettings.getAssistMode2());
                    }

                    // Position 46 is assist mode 3, the last of the assist-mode group.
                    if (_tmpBikeSettings.getAssistMode3() == null) {
                        stmt.bindNull(46);
                    } else {
                        stmt.bindLong(46, _tmpBikeSettings.getAssistMode3());
                    }

                    // The motor current scales take positions 47 to 49 in the order 1, 2, 3, each
                    // an integer with NULL for a missing value.
                    if (_tmpBikeSettings.getMotorCurrentScale1() == null) {
                        stmt.bindNull(47);
                    } else {
                        stmt.bindLong(47, _tmpBikeSettings.getMotorCurrentScale1());
                    }

                    // Position 48 is motor current scale 2.
                    if (_tmpBikeSettings.getMotorCurrentScale2() == null) {
                        stmt.bindNull(48);
                    } else {
                        stmt.bindLong(48, _tmpBikeSettings.getMotorCurrentScale2());
                    }

                    // Position 49 is motor current scale 3; the text fields start at the next
                    // position.
                    if (_tmpBikeSettings.getMotorCurrentScale3() == null) {
                        stmt.bindNull(49);
                    } else {
                        stmt.bindLong(49, _tmpBikeSettings.getMotorCurrentScale3());
                    }

                    // Position 50, createAccount, is bound as text with bindString, not as a 1/0
                    // flag.
                    if (_tmpBikeSettings.getCreateAccount() == null) {
                        stmt.bindNull(50);
                    } else {
                        stmt.bindString(50, _tmpBikeSettings.getCreateAccount());
                    }

                    // Positions 51 to 59 describe the SDK, app and phone as text, in this order:
                    // sdkVersion, appVersion, appName, appId, appModule, appBuildNumber, appOs,
                    // phoneOsVersion, phoneModel.
                    if (_tmpBikeSettings.getSdkVersion() == null) {
                        stmt.bindNull(51);
                    } else {
                        stmt.bindString(51, _tmpBikeSettings.getSdkVersion());
                    }

                    // Position 52, appVersion, is stored as text, so version strings are compared
                    // and returned exactly as given.
                    if (_tmpBikeSettings.getAppVersion() == null) {
                        stmt.bindNull(52);
                    } else {
                        stmt.bindString(52, _tmpBikeSettings.getAppVersion());
                    }

                    // Position 53, appName, is text.
                    if (_tmpBikeSettings.getAppName() == null) {
                        stmt.bindNull(53);
                    } else {
                        stmt.bindString(53, _tmpBikeSettings.getAppName());
                    }

                    // Position 54, appId, is text.
                    if (_tmpBikeSettings.getAppId() == null) {
                        stmt.bindNull(54);
                    } else {
                        stmt.bindString(54, _tmpBikeSettings.getAppId());
                    }

                    // Position 55, appModule, is text.
                    if (_tmpBikeSettings.getAppModule() == null) {
                        stmt.bindNull(55);
                    } else {
                        stmt.bindString(55, _tmpBikeSettings.getAppModule());
                    }

                    // Position 56, appBuildNumber, is text rather than a number, so build strings
                    // with leading zeros or letters are kept exactly.
                    if (_tmpBikeSettings.getAppBuildNumber() == null) {
                        stmt.bindNull(56);
                    } else {
                        stmt.bindString(56, _tmpBikeSettings.getAppBuildNumber());
                    }

                    // Position 57, appOs, is text.
                    if (_tmpBikeSettings.getAppOs() == null) {
                        stmt.bindNull(57);
                    } else {
                        stmt.bindString(57, _tmpBikeSettings.getAppOs());
                    }

                    // Position 58, phoneOsVersion, is text.
                    if (_tmpBikeSettings.getPhoneOsVersion() == null) {
                        stmt.bindNull(58);
                    } else {
                        stmt.bindString(58, _tmpBikeSettings.getPhoneOsVersion());
                    }

                    // Position 59, phoneModel, is the last of the device text fields.
                    if (_tmpBikeSettings.getPhoneModel() == null) {
                        stmt.bindNull(59);
                    } else {
                        stmt.bindString(59, _tmpBikeSettings.getPhoneModel());
                    }

                    // Position 60: the timestamp goes through converters.dateToTimestamp, and the
                    // Long it returns decides the bind, NULL when the converter yields null.
                    // getOtaEvent sorts on this column, newest first, to pick its single result.
                    Date _tmp_3 = _tmpBikeSettings.getTimestamp();
                    Long _tmp_4 = converters.dateToTimestamp(_tmp_3);
                    if (_tmp_4 == null) {
                        stmt.bindNull(60);
                    } else {
                        stmt.bindLong(60, _tmp_4);
                    }

                    // Position 61, settingName, is stored as text.
                    if (_tmpBikeSettings.getSettingName() == null) {
                        stmt.bindNull(61);
                    } else {
                        stmt.bindString(61, _tmpBikeSettings.getSettingName());
                    }

                    // Position 62, settingType, is the column both getEventsForSync and
                    // getOtaEvent filter with IN. A null type is stored as NULL, which no IN list
                    // matches, so such a row is left out of both queries.
                    if (_tmpBikeSettings.getSettingType() == null) {
                        stmt.bindNull(62);
                    } else {
                        stmt.bindString(62, _tmpBikeSettings.getSettingType());
                    }

                    // Position 63: the battery 1 production date is stored as the string the
                    // getter returns, not passed through the Date converter used for the
                    // timestamp.
                    if (_tmpBikeSettings.getBattery1ProductionDate() == null) {
                        stmt.bindNull(63);
                    } else {
                        stmt.bindString(63, _tmpBikeSettings.getBattery1ProductionDate());
                    }

                    // Position 64, battery1FullCapacity, is an integer read back with getInt.
                    if (_tmpBikeSettings.getBattery1FullCapacity() == null) {
                        stmt.bindNull(64);
                    } else {
                        stmt.bindLong(64, _tmpBikeSettings.getBattery1FullCapacity());
                    }

                    // Position 65, battery1MaxUncharge, is read back with getFloat, so like the
                    // voltage level it is a float that bindDouble widens here.
                    if (_tmpBikeSettings.getBattery1MaxUncharge() == null) {
                        stmt.bindNull(65);
                    } else {
                        stmt.bindDouble(65, _tmpBikeSettings.getBattery1MaxUncharge());
                    }

                    // Position 66, battery1Model, is text.
                    if (_tmpBikeSettings.getBattery1Model() == null) {
                        stmt.bindNull(66);
                    } else {
                        stmt.bindString(66, _tmpBikeSettings.getBattery1Model());
                    }

                    // Position 67: the battery 2 production date is text, stored the same way as
                    // battery 1's at position 63.
                    if (_tmpBikeSettings.getBattery2ProductionDate() == null) {
                        stmt.bindNull(67);
                    } else {
                        stmt.bindString(67, _tmpBikeSettings.getBattery2ProductionDate());
                    }

                    // Positions 68 and 69 hold battery 2's charge cycles and on-bike charge cycles
                    // as integers. Battery 1's matching counters sit at positions 9 and 38.
                    if (_tmpBikeSettings.getBattery2ChargeCycles() == null) {
                        stmt.bindNull(68);
                    } else {
                        stmt.bindLong(68, _tmpBikeSettings.getBattery2ChargeCycles());
                    }

                    // Position 69, battery2OnBikeChargeCycles, is an integer counter.
                    if (_tmpBikeSettings.getBattery2OnBikeChargeCycles() == null) {
                        stmt.bindNull(69);
                    } else {
                        stmt.bindLong(69, _tmpBikeSettings.getBattery2OnBikeChargeCycles());
                    }

                    // Position 70, battery2FullCapacity, is an integer.
                    if (_tmpBikeSettings.getBattery2FullCapacity() == null) {
                        stmt.bindNull(70);
                    } else {
                        stmt.bindLong(70, _tmpBikeSettings.getBattery2FullCapacity());
                    }

                    // Position 71, battery2Health, is an integer with NULL kept for unknown.
                    if (_tmpBikeSettings.getBattery2Health() == null) {
                        stmt.bindNull(71);
                    } else {
                        stmt.bindLong(71, _tmpBikeSettings.getBattery2Health());
                    }

                    // Position 72, battery2MaxUncharge, is widened from float with bindDouble and
                    // narrowed back with getFloat on read, like battery 1's at position 65.
                    if (_tmpBikeSettings.getBattery2MaxUncharge() == null) {
                        stmt.bindNull(72);
                    } else {
                        stmt.bindDouble(72, _tmpBikeSettings.getBattery2MaxUncharge());
                    }

                    // Position 73, battery2Model, is text.
                    if (_tmpBikeSettings.getBattery2Model() == null) {
                        stmt.bindNull(73);
                    } else {
                        stmt.bindString(73, _tmpBikeSettings.getBattery2Model());
                    }

                    // Position 74, motorReleaseTag, is text and is the last non-flag value.
                    if (_tmpBikeSettings.getMotorReleaseTag() == null) {
                        stmt.bindNull(74);
                    } else {
                        stmt.bindString(74, _tmpBikeSettings.getMotorReleaseTag());
                    }

                    // The five update flags at positions 75 to 79 (motor, battery, external
                    // battery, remote, HMI) use the same nullable Boolean to 1/0 mapping. Example:
                    // motorUpdated false binds 0 and reads back as false, while null binds NULL
                    // and reads back as null.
                    final Integer _tmp_5;
                    if (_tmpBikeSettings.getMotorUpdated() == null) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _tmpBikeSettings.getMotorUpdated() ? 1 : 0;
                    }
                    if (_tmp_5 == null) {
                        stmt.bindNull(75);
                    } else {
                        stmt.bindLong(75, _tmp_5);
                    }

                    // batteryUpdated goes to position 76.
                    final Integer _tmp_6;
                    if (_tmpBikeSettings.getBatteryUpdated() == null) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _tmpBikeSettings.getBatteryUpdated() ? 1 : 0;
                    }
                    if (_tmp_6 == null) {
                        stmt.bindNull(76);
                    } else {
                        stmt.bindLong(76, _tmp_6);
                    }

                    // extBatteryUpdated goes to position 77.
                    final Integer _tmp_7;
                    if (_tmpBikeSettings.getExtBatteryUpdated() == null) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _tmpBikeSettings.getExtBatteryUpdated() ? 1 : 0;
                    }
                    if (_tmp_7 == null) {
                        stmt.bindNull(77);
                    } else {
                        stmt.bindLong(77, _tmp_7);
                    }

                    // remoteUpdated goes to position 78.
                    final Integer _tmp_8;
                    if (_tmpBikeSettings.getRemoteUpdated() == null) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _tmpBikeSettings.getRemoteUpdated() ? 1 : 0;
                    }
                    if (_tmp_8 == null) {
                        stmt.bindNull(78);
                    } else {
                        stmt.bindLong(78, _tmp_8);
                    }

                    // hmiUpdated goes to position 79, the last position of the insert statement.
                    final Integer _tmp_9;
                    if (_tmpBikeSettings.getHmiUpdated() == null) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _tmpBikeSettings.getHmiUpdated() ? 1 : 0;
                    }
                    if (_tmp_9 == null) {
                        stmt.bindNull(79);
                    } else {
                        stmt.bindLong(79, _tmp_9);
                    }
                } else {
                    // No settings object: positions 5 to 79 are all bound NULL, including
                    // bike_settings_id. The read paths still call the BikeSettings constructor for
                    // such a row, so the record comes back with a non-null settings object whose
                    // nullable fields, read through isNull checks, are null.
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                    stmt.bindNull(40);
                    stmt.bindNull(41);
                    stmt.bindNull(42);
                    stmt.bindNull(43);
                    stmt.bindNull(44);
                    stmt.bindNull(45);
                    stmt.bindNull(46);
                    stmt.bindNull(47);
                    stmt.bindNull(48);
                    stmt.bindNull(49);
                    stmt.bindNull(50);
                    stmt.bindNull(51);
                    stmt.bindNull(52);
                    stmt.bindNull(53);
                    stmt.bindNull(54);
                    stmt.bindNull(55);
                    stmt.bindNull(56);
                    stmt.bindNull(57);
                    stmt.bindNull(58);
                    stmt.bindNull(59);
                    stmt.bindNull(60);
                    stmt.bindNull(61);
                    stmt.bindNull(62);
                    stmt.bindNull(63);
                    stmt.bindNull(64);
                    stmt.bindNull(65);
                    stmt.bindNull(66);
                    stmt.bindNull(67);
                    stmt.bindNull(68);
                    stmt.bindNull(69);
                    stmt.bindNull(70);
                    stmt.bindNull(71);
                    stmt.bindNull(72);
                    stmt.bindNull(73);
                    stmt.bindNull(74);
                    stmt.bindNull(75);
                    stmt.bindNull(76);
                    stmt.bindNull(77);
                    stmt.bindNull(78);
                    stmt.bindNull(79);
                }
            }
        };
        this.mDeletionAdapterOfBikeSettingsEventRecord = new BikeSettingsEventDeleteAdapter(database);
        // Update adapter: the SET list names the same 79 columns in the same order as the insert,
        // with id set through a plain placeholder and an extra WHERE id placeholder at position
        // 80.
        this.mUpdateAdapterOfBikeSettingsEventRecord = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT rewrites every listed column of the row whose id equals the
                // bound key, and aborts with an exception on a constraint clash. If no row has
                // that id, the statement changes nothing and raises no error.
                return "UPDATE OR ABORT `BikeSettingsEvent` SET `id` = ?,`remoteId` = ?,`syncState` = ?,`syncAction` = ?,`bike_settings_id` = ?,`description` = ?,`systemBikeType` = ?,`motorOdometer` = ?,`battery1TotalChargeCycles` = ?,`battery1Firmware` = ?,`battery1SerialNumber` = ?,`battery1Hardware` = ?,`battery1Health` = ?,`battery1VoltageLevel` = ?,`battery1Temperature` = ?,`battery1ChargeLimitActive` = ?,`motorFirmware` = ?,`motorHardwareExtended` = ?,`motorSerialNumber` = ?,`motorTemperature` = ?,`motorMaxSpeedLimit` = ?,`systemEbikeSerialNumber` = ?,`systemWheelCircumference` = ?,`systemHmiHwVersion` = ?,`systemHmiSerialNumber` = ?,`systemHmiSwVersion` = ?,`battery2Hardware` = ?,`battery2SerialNumber` = ?,`battery2Firmware` = ?,`accelerationResponse` = ?,`darkMode` = ?,`batteryBeeper` = ?,`batteryDischargeBehaviour` = ?,`shuttle` = ?,`overBoost` = ?,`systemSpeedLimit` = ?,`systemFirmwareBundleId` = ?,`battery1OnBikeChargeCycles` = ?,`systemModelString` = ?,`battery1StateOfCharge` = ?,`battery2StateOfCharge` = ?,`systemDistanceUnits` = ?,`hmiScreenBrightness` = ?,`assistMode1` = ?,`assistMode2` = ?,`assistMode3` = ?,`motorCurrentScale1` = ?,`motorCurrentScale2` = ?,`motorCurrentScale3` = ?,`createAccount` = ?,`sdkVersion` = ?,`appVersion` = ?,`appName` = ?,`appId` = ?,`appModule` = ?,`appBuildNumber` = ?,`appOs` = ?,`phoneOsVersion` = ?,`phoneModel` = ?,`timestamp` = ?,`settingName` = ?,`settingType` = ?,`battery1ProductionDate` = ?,`battery1FullCapacity` = ?,`battery1MaxUncharge` = ?,`battery1Model` = ?,`battery2ProductionDate` = ?,`battery2ChargeCycles` = ?,`battery2OnBikeChargeCycles` = ?,`battery2FullCapacity` = ?,`battery2Health` = ?,`battery2MaxUncharge` = ?,`battery2Model` = ?,`motorReleaseTag` = ?,`motorUpdated` = ?,`batteryUpdated` = ?,`extBatteryUpdated` = ?,`remoteUpdated` = ?,`hmiUpdated` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                BikeSettingsEventRecord value = (BikeSettingsEventRecord) o;
                // Unlike the insert, position 1 binds the id directly with no nullif, so an id of
                // 0 is written as 0 and position 80 looks for a row whose id is 0.
                stmt.bindLong(1, value.getId());
                // Passing a null remoteId clears the stored remote id to NULL. Because the UPDATE
                // writes every column, a field cannot be left unchanged by passing null.
                if (value.getRemoteId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getRemoteId());
                }

                // The state written here replaces the stored one. getEventsForSync and getOtaEvent
                // select rows by this column, so an update that changes the state moves the row
                // between their result sets; for example, a row switched from LOCAL to REMOTE no
                // longer matches a query for LOCAL.
                if (value.getSyncState() == null) {
                    stmt.bindNull(3);
                } else {
                    String _tmp = syncStateToString(value.getSyncState());
                    stmt.bindString(3, _tmp);
                }

                // The action is overwritten with its enum name, or set to NULL when the record
                // carries no action.
                if (value.getSyncAction() == null) {
                    stmt.bindNull(4);
                } else {
                    String _tmp_1 = syncActionToString(value.getSyncAction());
                    stmt.bindString(4, _tmp_1);
                }

                // A null settings object on update sets positions 5 to 79 of the existing row to
                // NULL rather than keeping the previously stored settings.
                BikeSettings _tmpBikeSettings = value.getBikeSettings();
                if (_tmpBikeSettings != null) {
                    // bike_settings_id is rewritten from the settings object's id. The WHERE
                    // clause matches on the record id at position 80, not on this value.
                    stmt.bindLong(5, _tmpBikeSettings.getId());

                    if (_tmpBikeSettings.getDescription() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, _tmpBikeSettings.getDescription());
                    }

                    // Changing systemBikeType through an update changes which getBikeSettingsEvent
                    // call finds this row.
                    if (_tmpBikeSettings.getSystemBikeType() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpBikeSettings.getSystemBikeType());
                    }

                    // The odometer is rewritten as a 64-bit integer, as on insert.
                    if (_tmpBikeSettings.getMotorOdometer() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindLong(8, _tmpBikeSettings.getMotorOdometer());
                    }

                    if (_tmpBikeSettings.getBattery1TotalChargeCycles() == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindLong(9, _tmpBikeSettings.getBattery1TotalChargeCycles());
                    }

                    if (_tmpBikeSettings.getBattery1Firmware() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpBikeSettings.getBattery1Firmware());
                    }

                    if (_tmpBikeSettings.getBattery1SerialNumber() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpBikeSettings.getBattery1SerialNumber());
                    }

                    if (_tmpBikeSettings.getBattery1Hardware() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmpBikeSettings.getBattery1Hardware());
                    }

                    // A null battery 1 health on update overwrites a previously stored reading
                    // with NULL.
                    if (_tmpBikeSettings.getBattery1Health() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindLong(13, _tmpBikeSettings.getBattery1Health());
                    }

                    // The float-to-double widening from the insert applies here too, so an updated
                    // voltage reads back as the same float.
                    if (_tmpBikeSettings.getBattery1VoltageLevel() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindDouble(14, _tmpBikeSettings.getBattery1VoltageLevel());
                    }

                    if (_tmpBikeSettings.getBattery1Temperature() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindLong(15, _tmpBikeSettings.getBattery1Temperature());
                    }

                    // The charge-limit flag is rewritten as 1, 0 or NULL using the same two-step
                    // mapping as the insert.
                    final Integer _tmp_2;
                    if (_tmpBikeSettings.getBattery1ChargeLimitActive() == null) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _tmpBikeSettings.getBattery1ChargeLimitActive() ? 1 : 0;
                    }
                    if (_tmp_2 == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindLong(16, _tmp_2);
                    }

                    if (_tmpBikeSettings.getMotorFirmware() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmpBikeSettings.getMotorFirmware());
                    }

                    if (_tmpBikeSettings.getMotorHardwareExtended() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, _tmpBikeSettings.getMotorHardwareExtended());
                    }

                    if (_tmpBikeSettings.getMotorSerialNumber() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpBikeSettings.getMotorSerialNumber());
                    }

                    if (_tmpBikeSettings.getMotorTemperature() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindLong(20, _tmpBikeSettings.getMotorTemperature());
                    }

                    if (_tmpBikeSettings.getMotorMaxSpeedLimit() == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindLong(21, _tmpBikeSettings.getMotorMaxSpeedLimit());
                    }

                    // Updating the e-bike serial number changes which serialNumber argument
                    // getOtaEvent must pass to find this row.
                    if (_tmpBikeSettings.getSystemEbikeSerialNumber() == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, _tmpBikeSettings.getSystemEbikeSerialNumber());
                    }

                    // Position 23 again writes the systemWheelCircumference column from
                    // getMotorWheelSize, matching the insert.
                    if (_tmpBikeSettings.getMotorWheelSize() == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindLong(23, _tmpBikeSettings.getMotorWheelSize());
                    }

                    if (_tmpBikeSettings.getSystemHmiHwVersion() == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, _tmpBikeSettings.getSystemHmiHwVersion());
                    }

                    // The HMI serial number is rewritten as a number, as on insert.
                    if (_tmpBikeSettings.getSystemHmiSerialNumber() == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindLong(25, _tmpBikeSettings.getSystemHmiSerialNumber());
                    }

                    if (_tmpBikeSettings.getSystemHmiSwVersion() == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, _tmpBikeSettings.getSystemHmiSwVersion());
                    }

                    if (_tmpBikeSettings.getBattery2Hardware() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmpBikeSettings.getBattery2Hardware());
                    }

                    if (_tmpBikeSettings.getBattery2SerialNumber() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpBikeSettings.getBattery2SerialNumber());
                    }

                    if (_tmpBikeSettings.getBattery2Firmware() == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpBikeSettings.getBattery2Firmware());
                    }

                    if (_tmpBikeSettings.getAccelerationResponse() == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindLong(30, _tmpBikeSettings.getAccelerationResponse());
                    }

                    if (_tmpBikeSettings.getDarkMode() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindLong(31, _tmpBikeSettings.getDarkMode());
                    }

                    if (_tmpBikeSettings.getBatteryBeeper() == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindLong(32, _tmpBikeSettings.getBatteryBeeper());
                    }

                    if (_tmpBikeSettings.getBatteryDischargeBehaviour() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindLong(33, _tmpBikeSettings.getBatteryDischargeBehaviour());
                    }

                    if (_tmpBikeSettings.getShuttle() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindLong(34, _tmpBikeSettings.getShuttle());
                    }

                    if (_tmpBikeSettings.getOverBoost() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindLong(35, _tmpBikeSettings.getOverBoost());
                    }

                    // Position 36 rewrites systemSpeedLimit as text from the string getter.
                    if (_tmpBikeSettings.getSystemSpeedLimitString() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpBikeSettings.getSystemSpeedLimitString());
                    }

                    // Updating the firmware bundle id changes which bundleId argument getOtaEvent
                    // must pass to find this row.
                    if (_tmpBikeSettings.getSystemFirmwareBundleId() == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindLong(37, _tmpBikeSettings.getSystemFirmwareBundleId());
                    }

                    if (_tmpBikeSettings.getBattery1OnBikeChargeCycles() == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindLong(38, _tmpBikeSettings.getBattery1OnBikeChargeCycles());
                    }

                    if (_tmpBikeSettings.getSystemModelString() == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindString(39, _tmpBikeSettings.getSystemModelString());
                    }

                    if (_tmpBikeSettings.getBattery1StateOfCharge() == null) {
                        stmt.bindNull(40);
                    } else {
                        stmt.bindLong(40, _tmpBikeSettings.getBattery1StateOfCharge());
                    }

                    if (_tmpBikeSettings.getBattery2StateOfCharge() == null) {
                        stmt.bindNull(41);
                    } else {
                        stmt.bindLong(41, _tmpBikeSettings.getBattery2StateOfCharge());
                    }

                    if (_tmpBikeSettings.getSystemDistanceUnits() == null) {
                        stmt.bindNull(42);
                    } else {
                        stmt.bindLong(42, _tmpBikeSettings.getSystemDistanceUnits());
                    }

                    if (_tmpBikeSettings.getHmiScreenBrightness() == null) {
                        stmt.bindNull(43);
                    } else {
                        stmt.bindLong(43, _tmpBikeSettings.getHmiScreenBrightness());
                    }

                    // The assist modes are rewritten at positions 44 to 46 in the same order as
                    // the insert.
                    if (_tmpBikeSettings.getAssistMode1() == null) {
                        stmt.bindNull(44);
                    } else {
                        stmt.bindLong(44, _tmpBikeSettings.getAssistMode1());
                    }

                    if (_tmpBikeSettings.getAssistMode2() == null) {
                        stmt.bindNull(45);
                    } else {
                        stmt.bindLong(45, _tmpBikeSettings.getAssistMode2());
                    }

                    if (_tmpBikeSettings.getAssistMode3() == null) {
                        stmt.bindNull(46);
                    } else {
                        stmt.bindLong(46, _tmpBikeSettings.getAssistMode3());
                    }

                    if (_tmpBikeSettings.getMotorCurrentScale1() == null) {
                        stmt.bindNull(47);
                    } else {
                        stmt.bindLong(47, _tmpBikeSettings.getMotorCurrentScale1());
                    }

                    if (_tmpBikeSettings.getMotorCurrentScale2() == null) {
                        stmt.bindNull(48);
                    } else {
                        stmt.bindLong(48, _tmpBikeSettings.getMotorCurrentScale2());
                    }

                    if (_tmpBikeSettings.getMotorCurrentScale3() == null) {
                        stmt.bindNull(49);
                    } else {
                        stmt.bindLong(49, _tmpBikeSettings.getMotorCurrentScale3());
                    }

                    if (_tmpBikeSettings.getCreateAccount() == null) {
                        stmt.bindNull(50);
                    } else {
                        stmt.bindString(50, _tmpBikeSettings.getCreateAccount());
                    }

                    if (_tmpBikeSettings.getSdkVersion() == null) {
                        stmt.bindNull(51);
                    } else {
                        stmt.bindString(51, _tmpBikeSettings.getSdkVersion());
                    }

                    if (_tmpBikeSettings.getAppVersion() == null) {
                        stmt.bindNull(52);
                    } else {
                        stmt.bindString(52, _tmpBikeSettings.getAppVersion());
                    }

                    if (_tmpBikeSettings.getAppName() == null) {
                        stmt.bindNull(53);
                    } else {
                        stmt.bindString(53, _tmpBikeSettings.getAppName());
                    }

                    if (_tmpBikeSettings.getAppId() == null) {
                        stmt.bindNull(54);
                    } else {
                        stmt.bindString(54, _tmpBikeSettings.getAppId());
                    }

                    if (_tmpBikeSettings.getAppModule() == null) {
                        stmt.bindNull(55);
                    } else {
                        stmt.bindString(55, _tmpBikeSettings.getAppModule());
                    }

                    if (_tmpBikeSettings.getAppBuildNumber() == null) {
                        stmt.bindNull(56);
                    } else {
                        stmt.bindString(56, _tmpBikeSettings.getAppBuildNumber());
                    }

                    if (_tmpBikeSettings.getAppOs() == null) {
                        stmt.bindNull(57);
                    } else {
                        stmt.bindString(57, _tmpBikeSettings.getAppOs());
                    }

                    if (_tmpBikeSettings.getPhoneOsVersion() == null) {
                        stmt.bindNull(58);
                    } else {
                        stmt.bindString(58, _tmpBikeSettings.getPhoneOsVersion());
                    }

                    if (_tmpBikeSettings.getPhoneModel() == null) {
                        stmt.bindNull(59);
                    } else {
                        stmt.bindString(59, _tmpBikeSettings.getPhoneModel());
                    }

                    // Rewriting the timestamp changes this row's place in getOtaEvent's
                    // newest-first ordering, so an older event given a later timestamp can become
                    // the one that query returns.
                    Date _tmp_3 = _tmpBikeSettings.getTimestamp();
                    Long _tmp_4 = converters.dateToTimestamp(_tmp_3);
                    if (_tmp_4 == null) {
                        stmt.bindNull(60);
                    } else {
                        stmt.bindLong(60, _tmp_4);
                    }

                    if (_tmpBikeSettings.getSettingName() == null) {
                        stmt.bindNull(61);
                    } else {
                        stmt.bindString(61, _tmpBikeSettings.getSettingName());
                    }

                    // Changing settingType through an update can move the row into or out of the
                    // IN lists used by getEventsForSync and getOtaEvent.
                    if (_tmpBikeSettings.getSettingType() == null) {
                        stmt.bindNull(62);
                    } else {
                        stmt.bindString(62, _tmpBikeSettings.getSettingType());
                    }

                    // The production dates stay plain strings on update, not Date values.
                    if (_tmpBikeSettings.getBattery1ProductionDate() == null) {
                        stmt.bindNull(63);
                    } else {
                        stmt.bindString(63, _tmpBikeSettings.getBattery1ProductionDate());
                    }

                    if (_tmpBikeSettings.getBattery1FullCapacity() == null) {
                        stmt.bindNull(64);
                    } else {
                        stmt.bindLong(64, _tmpBikeSettings.getBattery1FullCapacity());
                    }

                    if (_tmpBikeSettings.getBattery1MaxUncharge() == null) {
                        stmt.bindNull(65);
                    } else {
                        stmt.bindDouble(65, _tmpBikeSettings.getBattery1MaxUncharge());
                    }

                    if (_tmpBikeSettings.getBattery1Model() == null) {
                        stmt.bindNull(66);
                    } else {
                        stmt.bindString(66, _tmpBikeSettings.getBattery1Model());
                    }

                    if (_tmpBikeSettings.getBattery2ProductionDate() == null) {
                        stmt.bindNull(67);
                    } else {
                        stmt.bindString(67, _tmpBikeSettings.getBattery2ProductionDate());
                    }

                    if (_tmpBikeSettings.getBattery2ChargeCycles() == null) {
                        stmt.bindNull(68);
                    } else {
                        stmt.bindLong(68, _tmpBikeSettings.getBattery2ChargeCycles());
                    }

                    if (_tmpBikeSettings.getBattery2OnBikeChargeCycles() == null) {
                        stmt.bindNull(69);
                    } else {
                        stmt.bindLong(69, _tmpBikeSettings.getBattery2OnBikeChargeCycles());
                    }

                    if (_tmpBikeSettings.getBattery2FullCapacity() == null) {
                        stmt.bindNull(70);
                    } else {
                        stmt.bindLong(70, _tmpBikeSettings.getBattery2FullCapacity());
                    }

                    if (_tmpBikeSettings.getBattery2Health() == null) {
                        stmt.bindNull(71);
                    } else {
                        stmt.bindLong(71, _tmpBikeSettings.getBattery2Health());
                    }

                    if (_tmpBikeSettings.getBattery2MaxUncharge() == null) {
                        stmt.bindNull(72);
                    } else {
                        stmt.bindDouble(72, _tmpBikeSettings.getBattery2MaxUncharge());
                    }

                    if (_tmpBikeSettings.getBattery2Model() == null) {
                        stmt.bindNull(73);
                    } else {
                        stmt.bindString(73, _tmpBikeSettings.getBattery2Model());
                    }

                    if (_tmpBikeSettings.getMotorReleaseTag() == null) {
                        stmt.bindNull(74);
                    } else {
                        stmt.bindString(74, _tmpBikeSettings.getMotorReleaseTag());
                    }

                    // The five update flags are rewritten at positions 75 to 79 with the 1/0/NULL
                    // mapping, so a record that sets a flag to null clears a stored true or false.
                    final Integer _tmp_5;
                    if (_tmpBikeSettings.getMotorUpdated() == null) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _tmpBikeSettings.getMotorUpdated() ? 1 : 0;
                    }
                    if (_tmp_5 == null) {
                        stmt.bindNull(75);
                    } else {
                        stmt.bindLong(75, _tmp_5);
                    }

                    final Integer _tmp_6;
                    if (_tmpBikeSettings.getBatteryUpdated() == null) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _tmpBikeSettings.getBatteryUpdated() ? 1 : 0;
                    }
                    if (_tmp_6 == null) {
                        stmt.bindNull(76);
                    } else {
                        stmt.bindLong(76, _tmp_6);
                    }

                    final Integer _tmp_7;
                    if (_tmpBikeSettings.getExtBatteryUpdated() == null) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _tmpBikeSettings.getExtBatteryUpdated() ? 1 : 0;
                    }
                    if (_tmp_7 == null) {
                        stmt.bindNull(77);
                    } else {
                        stmt.bindLong(77, _tmp_7);
                    }

                    final Integer _tmp_8;
                    if (_tmpBikeSettings.getRemoteUpdated() == null) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _tmpBikeSettings.getRemoteUpdated() ? 1 : 0;
                    }
                    if (_tmp_8 == null) {
                        stmt.bindNull(78);
                    } else {
                        stmt.bindLong(78, _tmp_8);
                    }

                    final Integer _tmp_9;
                    if (_tmpBikeSettings.getHmiUpdated() == null) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _tmpBikeSettings.getHmiUpdated() ? 1 : 0;
                    }
                    if (_tmp_9 == null) {
                        stmt.bindNull(79);
                    } else {
                        stmt.bindLong(79, _tmp_9);
                    }
                } else {
                    // With no settings object, the update blanks positions 5 to 79 exactly as the
                    // insert does. The record's id, remote id, state and action at positions 1 to
                    // 4 are still written from the record.
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                    stmt.bindNull(40);
                    stmt.bindNull(41);
                    stmt.bindNull(42);
                    stmt.bindNull(43);
                    stmt.bindNull(44);
                    stmt.bindNull(45);
                    stmt.bindNull(46);
                    stmt.bindNull(47);
                    stmt.bindNull(48);
                    stmt.bindNull(49);
                    stmt.bindNull(50);
                    stmt.bindNull(51);
                    stmt.bindNull(52);
                    stmt.bindNull(53);
                    stmt.bindNull(54);
                    stmt.bindNull(55);
                    stmt.bindNull(56);
                    stmt.bindNull(57);
                    stmt.bindNull(58);
                    stmt.bindNull(59);
                    stmt.bindNull(60);
                    stmt.bindNull(61);
                    stmt.bindNull(62);
                    stmt.bindNull(63);
                    stmt.bindNull(64);
                    stmt.bindNull(65);
                    stmt.bindNull(66);
                    stmt.bindNull(67);
                    stmt.bindNull(68);
                    stmt.bindNull(69);
                    stmt.bindNull(70);
                    stmt.bindNull(71);
                    stmt.bindNull(72);
                    stmt.bindNull(73);
                    stmt.bindNull(74);
                    stmt.bindNull(75);
                    stmt.bindNull(76);
                    stmt.bindNull(77);
                    stmt.bindNull(78);
                    stmt.bindNull(79);
                }
                // Position 80 is the WHERE id, bound from the same getId as position 1, so an
                // update never moves a row to a new key. Example: a record with id 12 runs SET id
                // = 12 ... WHERE id = 12.
                stmt.bindLong(80, value.getId());
            }
        };
    }

    /**
     * Suspending insert: CoroutinesRoom.execute runs the callable off the caller's thread, with
     * true marking it as a write transaction. The returned Long is the row id from
     * insertAndReturnId, which for a record with id 0 is the key SQLite just assigned.
     */
    @Override
    public Object insert(final BikeSettingsEventRecord bikeSettingsEventRecord,
            final Continuation<? super Long> arg1) {
        return CoroutinesRoom.execute(mDatabase, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // The transaction commits only if setTransactionSuccessful runs before
                // endTransaction. If insertAndReturnId throws, for example on a duplicate id under
                // OR ABORT, the flag is never set and endTransaction in finally rolls the insert
                // back before the exception reaches the caller.
                mDatabase.beginTransaction();
                try {
                    final Long _result = mInsertionAdapterOfBikeSettingsEventRecord.insertAndReturnId(bikeSettingsEventRecord);
                    mDatabase.setTransactionSuccessful();
                    // The id is returned after the transaction is marked successful but before
                    // finally ends it; the commit itself happens in endTransaction.
                    return _result;
                } finally {
                    mDatabase.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Deletes one record through the deletion adapter inside its own write transaction. Any result
     * from handle is ignored, and the caller receives only Unit on completion.
     */
    @Override
    public Object delete(final BikeSettingsEventRecord bikeSettingsEventRecord,
            final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(mDatabase, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The begin/successful/end order is the same as in insert: an exception thrown by
                // handle skips setTransactionSuccessful, so the delete is undone.
                mDatabase.beginTransaction();
                try {
                    mDeletionAdapterOfBikeSettingsEventRecord.handle(bikeSettingsEventRecord);
                    mDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    mDatabase.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Updates one record by id. The count of changed rows that handle reports is dropped, so the
     * Unit result does not tell the caller whether the id matched a stored row.
     */
    @Override
    public Object update(final BikeSettingsEventRecord bikeSettingsEventRecord,
            final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(mDatabase, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                mDatabase.beginTransaction();
                try {
                    // handle binds this record to the update statement and executes it once; since
                    // the statement sets every column, the stored row becomes an exact copy of the
                    // record.
                    mUpdateAdapterOfBikeSettingsEventRecord.handle(bikeSettingsEventRecord);
                    mDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    mDatabase.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Deletes a list of records in one transaction. If handling one item throws, the deletions
     * already made for earlier items in the list are rolled back with it.
     */
    @Override
    public Object delete(final List<BikeSettingsEventRecord> bikeSettingsEventRecords,
            final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(mDatabase, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                mDatabase.beginTransaction();
                try {
                    // handleMultiple goes through the list in order, reusing the deletion
                    // statement for each item; an empty list runs no statement and the transaction
                    // still commits.
                    mDeletionAdapterOfBikeSettingsEventRecord.handleMultiple(bikeSettingsEventRecords);
                    mDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    mDatabase.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Updates a list of records in one transaction, so the batch is all or nothing: an exception
     * on any item leaves every row as it was before the call.
     */
    @Override
    public Object update(final List<BikeSettingsEventRecord> bikeSettingsEventRecords,
            final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(mDatabase, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                mDatabase.beginTransaction();
                try {
                    // handleMultiple binds and executes the update statement once per record in
                    // list order. If two records in the list share an id, the later one's values
                    // are the ones left in the row.
                    mUpdateAdapterOfBikeSettingsEventRecord.handleMultiple(bikeSettingsEventRecords);
                    mDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    mDatabase.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Returns the rows whose settingType is one of settingTypes and whose syncState equals state.
     * There is no ORDER BY, so rows come in whatever order SQLite yields. The SQL is built on each
     * call because the IN list needs one placeholder per array element.
     */
    @Override
    public Object getEventsForSync(final SyncState state, final String[] settingTypes,
            final Continuation<? super List<BikeSettingsEventRecord>> arg2) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM BikeSettingsEvent WHERE settingType IN (");
        // settingTypes must not be null: reading .length throws NullPointerException before any
        // SQL is run. An empty array produces "IN ()", which SQLite accepts and which matches no
        // row, so the result is an empty list.
        final int _inputSize = settingTypes.length;
        // appendPlaceholders writes one ?, per type with commas between them. Example: three types
        // give "... IN (?,?,?) AND syncState = ?" and an _argCount of 4.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND syncState = ?");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        // acquire takes a query object from Room's pool sized for _argCount bind arguments. The
        // release call in the finally block below returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The types fill positions 1 to n in array order. A null element binds NULL, which IN
        // never matches, so that element selects nothing.
        for (String _item : settingTypes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The state goes after the types, at position n + 1; with two types it is position 3. The
        // index is recomputed from _inputSize rather than taken from the loop counter, though both
        // give the same value.
        _argIndex = 1 + _inputSize;
        // A null state binds NULL. Since "syncState = NULL" is never true in SQL, a null state
        // returns an empty list rather than the rows that have no stored state.
        if (state == null) {
            _statement.bindNull(_argIndex);
        } else {
            String _tmp = syncStateToString(state);
            _statement.bindString(_argIndex, _tmp);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means no transaction is opened around this SELECT, and the signal is handed to
        // CoroutinesRoom together with the callable.
        return CoroutinesRoom.execute(mDatabase, false, _cancellationSignal, new Callable<List<BikeSettingsEventRecord>>() {
            @Override
            public List<BikeSettingsEventRecord> call() throws Exception {
                // The cursor is opened inside the callable, on the coroutine's thread. The finally
                // block below closes it and releases the pooled statement even if mapping a row
                // throws.
                final Cursor _cursor = DBUtil.query(mDatabase, _statement, false);
                try {
                    // Column positions are looked up once by name, before the row loop, so the
                    // order in which SELECT * returns columns does not matter. If a column is
                    // missing, getColumnIndexOrThrow throws before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                    final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAction");
                    // bike_settings_id holds the settings object's id, separate from the record's
                    // own id looked up just above.
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bike_settings_id");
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
                    // The wheel-size index is looked up under the column name
                    // systemWheelCircumference, matching position 23 of both writes.
                    final int _cursorIndexOfMotorWheelSize = CursorUtil.getColumnIndexOrThrow(_cursor, "systemWheelCircumference");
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
                    // The systemSpeedLimit column feeds the string-typed speed-limit variable,
                    // matching position 36 of the writes.
                    final int _cursorIndexOfSystemSpeedLimitString = CursorUtil.getColumnIndexOrThrow(_cursor, "systemSpeedLimit");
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
                    // The list capacity is preset to the cursor's row count. With no matching rows
                    // the loop never runs, and the method returns an empty list rather than null.
                    final List<BikeSettingsEventRecord> _result = new ArrayList<BikeSettingsEventRecord>(_cursor.getCount());
                    // moveToNext starts before the first row and advances once per pass. Each pass
                    // builds one BikeSettings and one record and appends it, so the list follows
                    // cursor order.
                    while(_cursor.moveToNext()) {
                        final BikeSettingsEventRecord _item_1;
                        final long _tmpId;
                        // The record id is read as a primitive long with no isNull check.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpRemoteId;
                        // The isNull check comes first so a NULL remote id becomes a null Long
                        // instead of a number.
                        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                            _tmpRemoteId = null;
                        } else {
                            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                        }
                        final SyncState _tmpState;
                        final String _tmp_1;
                        // syncState is read with getString without an isNull check. If getString
                        // yields null, stringToSyncState returns null. Text other than the four
                        // state names throws IllegalArgumentException, which ends the whole read
                        // with no partial list returned.
                        _tmp_1 = _cursor.getString(_cursorIndexOfSyncState);
                        _tmpState = stringToSyncState(_tmp_1);
                        final SyncAction _tmpAction;
                        final String _tmp_2;
                        // Action text maps back through stringToSyncAction. POST, PATCH and DELETE
                        // are the only accepted values; anything else throws in the same way as an
                        // unknown state.
                        _tmp_2 = _cursor.getString(_cursorIndexOfSyncAction);
                        _tmpAction = stringToSyncAction(_tmp_2);
                        final BikeSettings _tmpBikeSettings;
                        final long _tmpId_1;
                        // Read into a primitive long with no isNull check. A BikeSettings object
                        // is therefore built for every row, including rows written with a null
                        // settings object.
                        _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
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
                            // getLong keeps the odometer's full 64-bit range, matching the
                            // bindLong used when writing.
                            _tmpMotorOdometer = _cursor.getLong(_cursorIndexOfMotorOdometer);
                        }
                        final Integer _tmpBattery1TotalChargeCycles;
                        if (_cursor.isNull(_cursorIndexOfBattery1TotalChargeCycles)) {
                            _tmpBattery1TotalChargeCycles = null;
                        } else {
                            // Integer-typed columns are read with getInt after the isNull check,
                            // giving a boxed Integer or null.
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
                            // getFloat narrows the stored double back to float. Values written
                            // from a Float come back unchanged.
                            _tmpBattery1VoltageLevel = _cursor.getFloat(_cursorIndexOfBattery1VoltageLevel);
                        }
                        final Integer _tmpBattery1Temperature;
                        if (_cursor.isNull(_cursorIndexOfBattery1Temperature)) {
                            _tmpBattery1Temperature = null;
                        } else {
                            _tmpBattery1Temperature = _cursor.getInt(_cursorIndexOfBattery1Temperature);
                        }
                        final Boolean _tmpBattery1ChargeLimitActive;
                        final Integer _tmp_3;
                        // Booleans come back in two steps: first a nullable Integer from the
                        // cursor, then null stays null and any non-zero value becomes true.
                        // Example: stored 1 gives true, 0 gives false, and a stored 2 would also
                        // give true.
                        if (_cursor.isNull(_cursorIndexOfBattery1ChargeLimitActive)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfBattery1ChargeLimitActive);
                        }
                        if (_tmp_3 == null) {
                            _tmpBattery1ChargeLimitActive = null;
                        } else {
                            _tmpBattery1ChargeLimitActive = _tmp_3 != 0;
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
                        final Integer _tmpMotorWheelSize;
                        if (_cursor.isNull(_cursorIndexOfMotorWheelSize)) {
                            _tmpMotorWheelSize = null;
                        } else {
                            // The wheel-size value is read as an Integer from the
                            // systemWheelCircumference column.
                            _tmpMotorWheelSize = _cursor.getInt(_cursorIndexOfMotorWheelSize);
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
                            // The HMI serial number is read with getLong into a Long, matching its
                            // numeric storage.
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
                        final String _tmpSystemSpeedLimitString;
                        if (_cursor.isNull(_cursorIndexOfSystemSpeedLimitString)) {
                            _tmpSystemSpeedLimitString = null;
                        } else {
                            // The speed limit is read as text.
                            _tmpSystemSpeedLimitString = _cursor.getString(_cursorIndexOfSystemSpeedLimitString);
                        }
                        final Long _tmpSystemFirmwareBundleId;
                        if (_cursor.isNull(_cursorIndexOfSystemFirmwareBundleId)) {
                            _tmpSystemFirmwareBundleId = null;
                        } else {
                            // The firmware bundle id is read as a Long.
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
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_4 = null;
                        } else {
                            // The timestamp is read as a nullable Long. A NULL column passes null
                            // to fromTimestamp, and what comes back in that case is up to
                            // Converters.
                            _tmp_4 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        final Date _tmpTimestamp;
                        // fromTimestamp is the reverse of the dateToTimestamp call used by both
                        // bind methods.
                        _tmpTimestamp = converters.fromTimestamp(_tmp_4);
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
                            // battery1MaxUncharge is narrowed back with getFloat.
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
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfMotorUpdated)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfMotorUpdated);
                        }
                        if (_tmp_5 == null) {
                            _tmpMotorUpdated = null;
                        } else {
                            // Any non-zero value stored for motorUpdated reads as true.
                            _tmpMotorUpdated = _tmp_5 != 0;
                        }
                        final Boolean _tmpBatteryUpdated;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfBatteryUpdated)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfBatteryUpdated);
                        }
                        if (_tmp_6 == null) {
                            _tmpBatteryUpdated = null;
                        } else {
                            _tmpBatteryUpdated = _tmp_6 != 0;
                        }
                        final Boolean _tmpExtBatteryUpdated;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfExtBatteryUpdated)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfExtBatteryUpdated);
                        }
                        if (_tmp_7 == null) {
                            _tmpExtBatteryUpdated = null;
                        } else {
                            _tmpExtBatteryUpdated = _tmp_7 != 0;
                        }
                        final Boolean _tmpRemoteUpdated;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfRemoteUpdated)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfRemoteUpdated);
                        }
                        if (_tmp_8 == null) {
                            _tmpRemoteUpdated = null;
                        } else {
                            _tmpRemoteUpdated = _tmp_8 != 0;
                        }
                        final Boolean _tmpHmiUpdated;
                        final Integer _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfHmiUpdated)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getInt(_cursorIndexOfHmiUpdated);
                        }
                        if (_tmp_9 == null) {
                            _tmpHmiUpdated = null;
                        } else {
                            _tmpHmiUpdated = _tmp_9 != 0;
                        }
                        // The BikeSettings constructor is called by argument position, one
                        // argument per settings column in the order the columns are stored, from
                        // the settings id down to hmiUpdated. Reordering constructor parameters
                        // without changing this call would put values in the wrong fields, and
                        // most have the same type, so nothing would fail.
                        _tmpBikeSettings = new BikeSettings(_tmpId_1,_tmpDescription,_tmpSystemBikeType,_tmpMotorOdometer,_tmpBattery1TotalChargeCycles,_tmpBattery1Firmware,_tmpBattery1SerialNumber,_tmpBattery1Hardware,_tmpBattery1Health,_tmpBattery1VoltageLevel,_tmpBattery1Temperature,_tmpBattery1ChargeLimitActive,_tmpMotorFirmware,_tmpMotorHardwareExtended,_tmpMotorSerialNumber,_tmpMotorTemperature,_tmpMotorMaxSpeedLimit,_tmpSystemEbikeSerialNumber,_tmpMotorWheelSize,_tmpSystemHmiHwVersion,_tmpSystemHmiSerialNumber,_tmpSystemHmiSwVersion,_tmpBattery2Hardware,_tmpBattery2SerialNumber,_tmpBattery2Firmware,_tmpAccelerationResponse,_tmpDarkMode,_tmpBatteryBeeper,_tmpBatteryDischargeBehaviour,_tmpShuttle,_tmpOverBoost,_tmpSystemSpeedLimitString,_tmpSystemFirmwareBundleId,_tmpBattery1OnBikeChargeCycles,_tmpSystemModelString,_tmpBattery1StateOfCharge,_tmpBattery2StateOfCharge,_tmpSystemDistanceUnits,_tmpHmiScreenBrightness,_tmpAssistMode1,_tmpAssistMode2,_tmpAssistMode3,_tmpMotorCurrentScale1,_tmpMotorCurrentScale2,_tmpMotorCurrentScale3,_tmpCreateAccount,_tmpSdkVersion,_tmpAppVersion,_tmpAppName,_tmpAppId,_tmpAppModule,_tmpAppBuildNumber,_tmpAppOs,_tmpPhoneOsVersion,_tmpPhoneModel,_tmpTimestamp,_tmpSettingName,_tmpSettingType,_tmpBattery1ProductionDate,_tmpBattery1FullCapacity,_tmpBattery1MaxUncharge,_tmpBattery1Model,_tmpBattery2ProductionDate,_tmpBattery2ChargeCycles,_tmpBattery2OnBikeChargeCycles,_tmpBattery2FullCapacity,_tmpBattery2Health,_tmpBattery2MaxUncharge,_tmpBattery2Model,_tmpMotorReleaseTag,_tmpMotorUpdated,_tmpBatteryUpdated,_tmpExtBatteryUpdated,_tmpRemoteUpdated,_tmpHmiUpdated);
                        // The record takes its own id, remote id, state, action and the settings
                        // object just built.
                        _item_1 = new BikeSettingsEventRecord(_tmpId,_tmpRemoteId,_tmpState,_tmpAction,_tmpBikeSettings);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    // The cursor is closed first, then release returns the query object to Room's
                    // pool, so _statement must not be used after this point.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg2);
    }

    /**
     * Returns the first row whose systemBikeType equals bikeName, or null when none matches. With
     * several matches there is no ORDER BY, so which one comes first is left to SQLite.
     */
    @Override
    public Object getBikeSettingsEvent(final String bikeName,
            final Continuation<? super BikeSettingsEventRecord> arg1) {
        // Fixed SQL with a single placeholder, so the query object is acquired with exactly 1
        // argument slot.
        final String _sql = "SELECT * FROM BikeSettingsEvent WHERE systemBikeType=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null bikeName binds NULL, and "systemBikeType = NULL" matches nothing, so the method
        // returns null for a null name.
        if (bikeName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeName);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(mDatabase, false, _cancellationSignal, new Callable<BikeSettingsEventRecord>() {
            @Override
            public BikeSettingsEventRecord call() throws Exception {
                // The query executes when the coroutine runs the callable, not when
                // getBikeSettingsEvent is called; only the binding above happens on the caller's
                // thread.
                final Cursor _cursor = DBUtil.query(mDatabase, _statement, false);
                try {
                    // The indexes are resolved before the cursor is moved, so a missing column
                    // throws even when no row would match, instead of producing null.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                    final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAction");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bike_settings_id");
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
                    final int _cursorIndexOfMotorWheelSize = CursorUtil.getColumnIndexOrThrow(_cursor, "systemWheelCircumference");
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
                    final int _cursorIndexOfSystemSpeedLimitString = CursorUtil.getColumnIndexOrThrow(_cursor, "systemSpeedLimit");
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
                    final BikeSettingsEventRecord _result;
                    // moveToFirst reads only the first row. Any further matching rows are never
                    // read, and the cursor is closed in finally.
                    if(_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpRemoteId;
                        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                            _tmpRemoteId = null;
                        } else {
                            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                        }
                        final SyncState _tmpState;
                        final String _tmp;
                        // Unknown state text throws out of the callable, so the caller's coroutine
                        // resumes with that exception instead of a result.
                        _tmp = _cursor.getString(_cursorIndexOfSyncState);
                        _tmpState = stringToSyncState(_tmp);
                        final SyncAction _tmpAction;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfSyncAction);
                        _tmpAction = stringToSyncAction(_tmp_1);
                        final BikeSettings _tmpBikeSettings;
                        final long _tmpId_1;
                        // The settings id comes from bike_settings_id, not from the record id read
                        // above; the two values can differ.
                        _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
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
                        // The odometer is read as a Long, the same width it was written with.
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
                            // A value stored in the voltage column with more precision than a
                            // float holds would be rounded by this getFloat.
                            _tmpBattery1VoltageLevel = _cursor.getFloat(_cursorIndexOfBattery1VoltageLevel);
                        }
                        final Integer _tmpBattery1Temperature;
                        if (_cursor.isNull(_cursorIndexOfBattery1Temperature)) {
                            _tmpBattery1Temperature = null;
                        } else {
                            _tmpBattery1Temperature = _cursor.getInt(_cursorIndexOfBattery1Temperature);
                        }
                        final Boolean _tmpBattery1ChargeLimitActive;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfBattery1ChargeLimitActive)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfBattery1ChargeLimitActive);
                        }
                        if (_tmp_2 == null) {
                            _tmpBattery1ChargeLimitActive = null;
                        } else {
                            // The charge-limit flag is rebuilt from its 1/0/NULL form: 0 gives
                            // false, any other number true, and NULL stays null.
                            _tmpBattery1ChargeLimitActive = _tmp_2 != 0;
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
                        final Integer _tmpMotorWheelSize;
                        if (_cursor.isNull(_cursorIndexOfMotorWheelSize)) {
                            _tmpMotorWheelSize = null;
                        } else {
                            _tmpMotorWheelSize = _cursor.getInt(_cursorIndexOfMotorWheelSize);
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
                        final String _tmpSystemSpeedLimitString;
                        if (_cursor.isNull(_cursorIndexOfSystemSpeedLimitString)) {
                            _tmpSystemSpeedLimitString = null;
                        } else {
                            _tmpSystemSpeedLimitString = _cursor.getString(_cursorIndexOfSystemSpeedLimitString);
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
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        final Date _tmpTimestamp;
                        // fromTimestamp gets null when the column is NULL; what it returns in that
                        // case depends on Converters.
                        _tmpTimestamp = converters.fromTimestamp(_tmp_3);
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
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfMotorUpdated)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfMotorUpdated);
                        }
                        if (_tmp_4 == null) {
                            _tmpMotorUpdated = null;
                        } else {
                            _tmpMotorUpdated = _tmp_4 != 0;
                        }
                        final Boolean _tmpBatteryUpdated;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfBatteryUpdated)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfBatteryUpdated);
                        }
                        if (_tmp_5 == null) {
                            _tmpBatteryUpdated = null;
                        } else {
                            _tmpBatteryUpdated = _tmp_5 != 0;
                        }
                        final Boolean _tmpExtBatteryUpdated;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfExtBatteryUpdated)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfExtBatteryUpdated);
                        }
                        if (_tmp_6 == null) {
                            _tmpExtBatteryUpdated = null;
                        } else {
                            _tmpExtBatteryUpdated = _tmp_6 != 0;
                        }
                        final Boolean _tmpRemoteUpdated;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfRemoteUpdated)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfRemoteUpdated);
                        }
                        if (_tmp_7 == null) {
                            _tmpRemoteUpdated = null;
                        } else {
                            _tmpRemoteUpdated = _tmp_7 != 0;
                        }
                        final Boolean _tmpHmiUpdated;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfHmiUpdated)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfHmiUpdated);
                        }
                        if (_tmp_8 == null) {
                            _tmpHmiUpdated = null;
                        } else {
                            _tmpHmiUpdated = _tmp_8 != 0;
                        }
                        // The settings object is built with the same argument order as in
                        // getEventsForSync; both must change together if the constructor changes.
                        _tmpBikeSettings = new BikeSettings(_tmpId_1,_tmpDescription,_tmpSystemBikeType,_tmpMotorOdometer,_tmpBattery1TotalChargeCycles,_tmpBattery1Firmware,_tmpBattery1SerialNumber,_tmpBattery1Hardware,_tmpBattery1Health,_tmpBattery1VoltageLevel,_tmpBattery1Temperature,_tmpBattery1ChargeLimitActive,_tmpMotorFirmware,_tmpMotorHardwareExtended,_tmpMotorSerialNumber,_tmpMotorTemperature,_tmpMotorMaxSpeedLimit,_tmpSystemEbikeSerialNumber,_tmpMotorWheelSize,_tmpSystemHmiHwVersion,_tmpSystemHmiSerialNumber,_tmpSystemHmiSwVersion,_tmpBattery2Hardware,_tmpBattery2SerialNumber,_tmpBattery2Firmware,_tmpAccelerationResponse,_tmpDarkMode,_tmpBatteryBeeper,_tmpBatteryDischargeBehaviour,_tmpShuttle,_tmpOverBoost,_tmpSystemSpeedLimitString,_tmpSystemFirmwareBundleId,_tmpBattery1OnBikeChargeCycles,_tmpSystemModelString,_tmpBattery1StateOfCharge,_tmpBattery2StateOfCharge,_tmpSystemDistanceUnits,_tmpHmiScreenBrightness,_tmpAssistMode1,_tmpAssistMode2,_tmpAssistMode3,_tmpMotorCurrentScale1,_tmpMotorCurrentScale2,_tmpMotorCurrentScale3,_tmpCreateAccount,_tmpSdkVersion,_tmpAppVersion,_tmpAppName,_tmpAppId,_tmpAppModule,_tmpAppBuildNumber,_tmpAppOs,_tmpPhoneOsVersion,_tmpPhoneModel,_tmpTimestamp,_tmpSettingName,_tmpSettingType,_tmpBattery1ProductionDate,_tmpBattery1FullCapacity,_tmpBattery1MaxUncharge,_tmpBattery1Model,_tmpBattery2ProductionDate,_tmpBattery2ChargeCycles,_tmpBattery2OnBikeChargeCycles,_tmpBattery2FullCapacity,_tmpBattery2Health,_tmpBattery2MaxUncharge,_tmpBattery2Model,_tmpMotorReleaseTag,_tmpMotorUpdated,_tmpBatteryUpdated,_tmpExtBatteryUpdated,_tmpRemoteUpdated,_tmpHmiUpdated);
                        // The single result wraps the settings whose own id came from
                        // bike_settings_id.
                        _result = new BikeSettingsEventRecord(_tmpId,_tmpRemoteId,_tmpState,_tmpAction,_tmpBikeSettings);
                    } else {
                        // When no row matched, the method returns null instead of throwing, so
                        // callers must handle a null record.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg1);
    }

    /**
     * Looks for the newest row, by largest timestamp, that matches all of these: a setting type in
     * settingTypes, the given sync state, the e-bike serial number, the firmware bundle id and the
     * record id. Returns null when nothing matches.
     */
    @Override
    public Object getOtaEvent(final String serialNumber, final long bundleId, final long id,
            final SyncState syncState, final String[] settingTypes,
            final Continuation<? super BikeSettingsEventRecord> arg5) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM BikeSettingsEvent WHERE settingType IN (");
        // The placeholder count grows with the array: n type placeholders come first, then the
        // four fixed parameters in the WHERE clause. A null array throws NullPointerException
        // here.
        final int _inputSize = settingTypes.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The fixed conditions are ANDed, so a row must match every one of them. ORDER BY
        // timestamp DESC with LIMIT 1 keeps at most the newest row. In SQLite, NULL sorts below
        // every value, so rows with a NULL timestamp come last in descending order.
        _stringBuilder.append(") AND syncState = ? AND systemEbikeSerialNumber = ? AND systemFirmwareBundleId = ? AND id = ? ORDER BY timestamp DESC LIMIT 1");
        final String _sql = _stringBuilder.toString();
        // The count is 3 for serial, bundle id and id, plus 1 for the sync state, plus n for the
        // types. Example: n = 2 gives 6 arguments, with the types at 1 and 2, state at 3, serial
        // at 4, bundle id at 5 and id at 6.
        final int _argCount = 3 + 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : settingTypes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Each fixed parameter's index is computed from _inputSize. These bind steps must follow
        // the order of the ? marks in the WHERE clause built above, which is state, serial number,
        // bundle id, then id.
        _argIndex = 1 + _inputSize;
        // A null syncState binds NULL, which "=" never matches, so the method returns null.
        if (syncState == null) {
            _statement.bindNull(_argIndex);
        } else {
            String _tmp = syncStateToString(syncState);
            _statement.bindString(_argIndex, _tmp);
        }
        _argIndex = 1 + 1 + _inputSize;
        // A null serialNumber binds NULL and likewise makes the query return no row.
        if (serialNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, serialNumber);
        }
        _argIndex = 1 + 2 + _inputSize;
        // bundleId and id are primitive longs, so they are bound as numbers and cannot be NULL.
        _statement.bindLong(_argIndex, bundleId);
        _argIndex = 1 + 3 + _inputSize;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(mDatabase, false, _cancellationSignal, new Callable<BikeSettingsEventRecord>() {
            @Override
            public BikeSettingsEventRecord call() throws Exception {
                // The query runs on the coroutine; if it throws, the finally block still closes
                // the cursor and releases the statement.
                final Cursor _cursor = DBUtil.query(mDatabase, _statement, false);
                try {
                    // Looking columns up by name keeps these indexes correct whatever order SELECT
                    // * produces.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                    final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAction");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bike_settings_id");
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
                    final int _cursorIndexOfMotorWheelSize = CursorUtil.getColumnIndexOrThrow(_cursor, "systemWheelCircumference");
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
                    final int _cursorIndexOfSystemSpeedLimitString = CursorUtil.getColumnIndexOrThrow(_cursor, "systemSpeedLimit");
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
                    final BikeSettingsEventRecord _result;
                    if(_cursor.moveToFirst()) {
                        final long _tmpId;
                        // This id equals the id argument, because the WHERE clause required id =
                        // ?.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpRemoteId;
                        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                            _tmpRemoteId = null;
                        } else {
                            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                        }
                        final SyncState _tmpState;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfSyncState);
                        // The state read back matches the syncState argument, since the query
                        // filtered on it.
                        _tmpState = stringToSyncState(_tmp);
                        final SyncAction _tmpAction;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfSyncAction);
                        _tmpAction = stringToSyncAction(_tmp_1);
                        final BikeSettings _tmpBikeSettings;
                        final long _tmpId_1;
                        _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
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
                        final Boolean _tmpBattery1ChargeLimitActive;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfBattery1ChargeLimitActive)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfBattery1ChargeLimitActive);
                        }
                        if (_tmp_2 == null) {
                            _tmpBattery1ChargeLimitActive = null;
                        } else {
                            _tmpBattery1ChargeLimitActive = _tmp_2 != 0;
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
                            // The serial number read back equals the serialNumber argument,
                            // because the WHERE clause compared them with "=".
                            _tmpSystemEbikeSerialNumber = _cursor.getString(_cursorIndexOfSystemEbikeSerialNumber);
                        }
                        final Integer _tmpMotorWheelSize;
                        if (_cursor.isNull(_cursorIndexOfMotorWheelSize)) {
                            _tmpMotorWheelSize = null;
                        } else {
                            _tmpMotorWheelSize = _cursor.getInt(_cursorIndexOfMotorWheelSize);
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
                        final String _tmpSystemSpeedLimitString;
                        if (_cursor.isNull(_cursorIndexOfSystemSpeedLimitString)) {
                            _tmpSystemSpeedLimitString = null;
                        } else {
                            _tmpSystemSpeedLimitString = _cursor.getString(_cursorIndexOfSystemSpeedLimitString);
                        }
                        final Long _tmpSystemFirmwareBundleId;
                        if (_cursor.isNull(_cursorIndexOfSystemFirmwareBundleId)) {
                            _tmpSystemFirmwareBundleId = null;
                        } else {
                            // The bundle id read back equals the bundleId argument, for the same
                            // reason.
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
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        final Date _tmpTimestamp;
                        // This timestamp is the largest among the matching rows, per the ORDER BY
                        // timestamp DESC in the SQL.
                        _tmpTimestamp = converters.fromTimestamp(_tmp_3);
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
                            // The setting type read back is one of the strings passed in
                            // settingTypes.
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
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfMotorUpdated)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfMotorUpdated);
                        }
                        if (_tmp_4 == null) {
                            _tmpMotorUpdated = null;
                        } else {
                            _tmpMotorUpdated = _tmp_4 != 0;
                        }
                        final Boolean _tmpBatteryUpdated;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfBatteryUpdated)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfBatteryUpdated);
                        }
                        if (_tmp_5 == null) {
                            _tmpBatteryUpdated = null;
                        } else {
                            _tmpBatteryUpdated = _tmp_5 != 0;
                        }
                        final Boolean _tmpExtBatteryUpdated;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfExtBatteryUpdated)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfExtBatteryUpdated);
                        }
                        if (_tmp_6 == null) {
                            _tmpExtBatteryUpdated = null;
                        } else {
                            _tmpExtBatteryUpdated = _tmp_6 != 0;
                        }
                        final Boolean _tmpRemoteUpdated;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfRemoteUpdated)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfRemoteUpdated);
                        }
                        if (_tmp_7 == null) {
                            _tmpRemoteUpdated = null;
                        } else {
                            _tmpRemoteUpdated = _tmp_7 != 0;
                        }
                        final Boolean _tmpHmiUpdated;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfHmiUpdated)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfHmiUpdated);
                        }
                        if (_tmp_8 == null) {
                            _tmpHmiUpdated = null;
                        } else {
                            _tmpHmiUpdated = _tmp_8 != 0;
                        }
                        _tmpBikeSettings = new BikeSettings(_tmpId_1,_tmpDescription,_tmpSystemBikeType,_tmpMotorOdometer,_tmpBattery1TotalChargeCycles,_tmpBattery1Firmware,_tmpBattery1SerialNumber,_tmpBattery1Hardware,_tmpBattery1Health,_tmpBattery1VoltageLevel,_tmpBattery1Temperature,_tmpBattery1ChargeLimitActive,_tmpMotorFirmware,_tmpMotorHardwareExtended,_tmpMotorSerialNumber,_tmpMotorTemperature,_tmpMotorMaxSpeedLimit,_tmpSystemEbikeSerialNumber,_tmpMotorWheelSize,_tmpSystemHmiHwVersion,_tmpSystemHmiSerialNumber,_tmpSystemHmiSwVersion,_tmpBattery2Hardware,_tmpBattery2SerialNumber,_tmpBattery2Firmware,_tmpAccelerationResponse,_tmpDarkMode,_tmpBatteryBeeper,_tmpBatteryDischargeBehaviour,_tmpShuttle,_tmpOverBoost,_tmpSystemSpeedLimitString,_tmpSystemFirmwareBundleId,_tmpBattery1OnBikeChargeCycles,_tmpSystemModelString,_tmpBattery1StateOfCharge,_tmpBattery2StateOfCharge,_tmpSystemDistanceUnits,_tmpHmiScreenBrightness,_tmpAssistMode1,_tmpAssistMode2,_tmpAssistMode3,_tmpMotorCurrentScale1,_tmpMotorCurrentScale2,_tmpMotorCurrentScale3,_tmpCreateAccount,_tmpSdkVersion,_tmpAppVersion,_tmpAppName,_tmpAppId,_tmpAppModule,_tmpAppBuildNumber,_tmpAppOs,_tmpPhoneOsVersion,_tmpPhoneModel,_tmpTimestamp,_tmpSettingName,_tmpSettingType,_tmpBattery1ProductionDate,_tmpBattery1FullCapacity,_tmpBattery1MaxUncharge,_tmpBattery1Model,_tmpBattery2ProductionDate,_tmpBattery2ChargeCycles,_tmpBattery2OnBikeChargeCycles,_tmpBattery2FullCapacity,_tmpBattery2Health,_tmpBattery2MaxUncharge,_tmpBattery2Model,_tmpMotorReleaseTag,_tmpMotorUpdated,_tmpBatteryUpdated,_tmpExtBatteryUpdated,_tmpRemoteUpdated,_tmpHmiUpdated);
                        // At most one record is built, since LIMIT 1 leaves a single row.
                        _result = new BikeSettingsEventRecord(_tmpId,_tmpRemoteId,_tmpState,_tmpAction,_tmpBikeSettings);
                    } else {
                        // No row matched every condition, so the result is null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg5);
    }

    /**
     * Predicts the next key by reading SQLITE_SEQUENCE, the table in which SQLite records the
     * largest key used so far by each AUTOINCREMENT table, and adding one. Example: a stored seq
     * of 41 returns 42. Before the first insert there is no row for this table and the method
     * returns null. Deleting rows does not lower seq. The value is only a forecast: an insert
     * between this read and its use takes that key first.
     */
    @Override
    public Object getNextBikeSettingsId(final Continuation<? super Long> arg0) {
        // The table name is a fixed string literal in the SQL, so this query takes no bind
        // arguments.
        final String _sql = "SELECT seq + 1 FROM SQLITE_SEQUENCE WHERE name = 'BikeSettingsEvent'";
        // 0 bind slots, since the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(mDatabase, false, _cancellationSignal, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(mDatabase, _statement, false);
                try {
                    final Long _result;
                    // Column 0 is the single computed "seq + 1" expression. It is read by position
                    // because it has no plain column name to look up.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getLong(0);
                        }
                    } else {
                        // An empty cursor means no sequence row exists yet for this table, and the
                        // method returns null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg0);
    }

    /**
     * Maps a sync state to the text stored in the syncState column: each of LOCAL, PROCESSING,
     * FAILED and REMOTE becomes its own name, and null gives null. A constant not listed here
     * reaches the default branch and throws IllegalArgumentException. The method is static, unlike
     * the other three converters in this class.
     */
    public static String syncStateToString(SyncState _value) {
        if (_value == null) {
            return null;
        }
        switch(_value) {
            case LOCAL:
            return "LOCAL";
            case PROCESSING:
            return "PROCESSING";
            case FAILED:
            return "FAILED";
            case REMOTE:
            return "REMOTE";
            default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Maps a sync action to its stored text (POST, PATCH or DELETE), returning null for null. A
     * constant not listed here throws IllegalArgumentException.
     */
    public String syncActionToString(SyncAction _value) {
        if (_value == null) {
            return null;
        }
        switch(_value) {
            case POST:
            return "POST";
            case PATCH:
            return "PATCH";
            case DELETE:
            return "DELETE";
            default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * The reverse of syncStateToString. Matching is exact and case-sensitive, so the text "local"
     * throws, while null maps to a null state.
     */
    public SyncState stringToSyncState(String _value) {
        if (_value == null) {
            return null;
        }
        switch(_value) {
            case "REMOTE": return SyncState.REMOTE;
            case "LOCAL": return SyncState.LOCAL;
            case "PROCESSING": return SyncState.PROCESSING;
            case "FAILED": return SyncState.FAILED;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * The reverse of syncActionToString, with the same exact, case-sensitive matching; for example
     * "post" throws and null gives null.
     */
    public SyncAction stringToSyncAction(String _value) {
        if (_value == null) {
            return null;
        }
        switch(_value) {
            case "POST": return SyncAction.POST;
            case "PATCH": return SyncAction.PATCH;
            case "DELETE": return SyncAction.DELETE;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Reports no converters that must be supplied from outside. The only converter this class uses
     * is the converters field it creates itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
