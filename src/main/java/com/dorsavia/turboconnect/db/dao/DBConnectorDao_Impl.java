/*
 * Stores and reads diagnostic data on a Room database: error records, bike settings snapshots,
 * links between the two, and the error rules that classify raw error codes. Writes go through
 * three insertion adapters, and each one pairs an INSERT statement with a bind routine that maps
 * an entity's getters to numbered placeholders. Each insert method wraps one adapter call in its
 * own transaction and returns the new row ids. Reads acquire a pooled RoomSQLiteQuery, bind
 * arguments in SQL placeholder order, and turn the cursor rows into entities or int arrays. Every
 * read closes its cursor and releases its statement in a finally block. One Converters instance
 * and private switch methods translate Component, ErrorRecordState, SyncState, SyncAction, Origin
 * and dates to and from column values.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import kotlin.Pair;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.Converters;
import com.dorsavia.turboconnect.db.entity.ErrorRuleCoreModel;
import com.dorsavia.turboconnect.db.entity.Origin;
import com.dorsavia.turboconnect.db.entity.SyncAction;
import com.dorsavia.turboconnect.db.entity.SyncState;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefError;
import com.dorsavia.turboconnect.db.entity.error.ErrorRecord;
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordState;
import com.dorsavia.turboconnect.model.BikeSettings;
import com.dorsavia.turboconnect.pubsub.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete DAO. It implements the abstract queries and inserts of DBConnectorDao against one
 * RoomDatabase, and it overrides insertDiagnostic only to add a transaction around the inherited
 * logic.
 */
public final class DBConnectorDao_Impl extends DBConnectorDao {
    /**
     * Database that every query, insert and transaction in this class runs against. The three
     * adapters are built on this same instance, so their inserts join any transaction opened here.
     */
    public final RoomDatabase __db;
    
    /**
     * Writes ErrorRecords rows with INSERT OR REPLACE. A row whose key conflicts with an existing
     * one replaces that row instead of failing.
     */
    public final EntityInsertionAdapter __insertionAdapterOfErrorRecord;

    /**
     * Writes BikeSettingsEvent rows with INSERT OR ABORT. It flattens the nested BikeSettings
     * object into columns 5 to 79.
     */
    public final EntityInsertionAdapter __insertionAdapterOfBikeSettingsEventRecord;

    /**
     * Writes the link rows between a settings event and an error. Its statement and bind logic
     * live in their own class, not in an anonymous adapter.
     */
    public final BikeSettingsXRefErrorInsertionAdapter __insertionAdapterOfBikeSettingsXRefError;

    /**
     * Shared by the insertion adapters and the read methods, so a value written through a
     * converter is read back through the matching inverse on the same instance.
     */
    public final Converters __converters = new Converters();
    
    /**
     * Builds all three adapters eagerly on the given database. Each adapter prepares its statement
     * only when it is used, so nothing touches the database here.
     */
    public DBConnectorDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous adapter keeps the column list in createQuery and the bind order in bind in
        // step. Placeholder n must receive the value for the nth listed column.
        this.__insertionAdapterOfErrorRecord = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // Fifteen columns and fifteen placeholders. nullif(?, 0) turns a bound id of 0
                // into NULL, so a record whose id is 0 reaches the table with a NULL id rather
                // than the literal 0.
                return "INSERT OR REPLACE INTO `ErrorRecords` (`id`,`ruleId`,`remoteBikeSettingsId`,`bikeSN`,`category`,`component`,`bitPattern`,`userVisibilityInterval`,`occurrences`,`isResolved`,`lastOccurrence`,`timestamp`,`state`,`syncState`,`origin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object o) {
                // The adapter is untyped, so the cast fails with ClassCastException if a
                // non-ErrorRecord object is passed in.
                final ErrorRecord value = (ErrorRecord) o;
                // The id is always bound as a long; the nullif in the statement decides whether it
                // becomes NULL.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getRuleId());
                // Nullable reference fields are bound as SQL NULL when absent, because bindString
                // and bindLong take only non-null values. The same pattern repeats for bikeSN,
                // category and bitPattern.
                if (value.getRemoteBikeSettingsId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getRemoteBikeSettingsId());
                }
                if (value.getBikeSN() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBikeSN());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCategory());
                }
                // Component is stored as the string that Converters.fromComponent produces.
                // findErrors reads it back through toComponent, so the two conversions must stay
                // inverse to each other.
                String _tmp = __converters.fromComponent(value.getComponent());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                if (value.getBitPattern() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getBitPattern());
                }
                stmt.bindLong(8, value.getUserVisibilityInterval());
                stmt.bindLong(9, value.getOccurrences());
                // SQLite has no boolean type, so isResolved is stored as 1 for true and 0 for
                // false.
                final int _tmp_1 = value.isResolved() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                stmt.bindLong(11, value.getLastOccurrence());
                stmt.bindLong(12, value.getTimestamp());
                // ErrorRecordState goes through the converter to an integer and is bound with no
                // null branch. This is the same conversion findErrors applies to its state
                // argument.
                stmt.bindLong(13, __converters.fromErrorRecordState(value.getState()));
                // SyncState and Origin are stored by constant name, for example SyncState.REMOTE
                // becomes "REMOTE". A null field becomes SQL NULL.
                if (value.getSyncState() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, __SyncState_enumToString(value.getSyncState()));
                }
                if (value.getOrigin() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, __Origin_enumToString(value.getOrigin()));
                }
            }
        };
        // Maps one BikeSettingsEventRecord, plus the BikeSettings object it holds, onto 79
        // columns. Columns 1 to 4 come from the record itself, and columns 5 to 79 come from the
        // BikeSettings.
        this.__insertionAdapterOfBikeSettingsEventRecord = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // Seventy-nine column names and seventy-nine placeholders. A new setting column
                // has to be added to this list, to the non-null branch of bind, and to the
                // all-NULL branch at matching positions.
                return "INSERT OR ABORT INTO `BikeSettingsEvent` (`id`,`remoteId`,`syncState`,`syncAction`,`bike_settings_id`,`description`,`systemBikeType`,`motorOdometer`,`battery1TotalChargeCycles`,`battery1Firmware`,`battery1SerialNumber`,`battery1Hardware`,`battery1Health`,`battery1VoltageLevel`,`battery1Temperature`,`battery1ChargeLimitActive`,`motorFirmware`,`motorHardwareExtended`,`motorSerialNumber`,`motorTemperature`,`motorMaxSpeedLimit`,`systemEbikeSerialNumber`,`systemWheelCircumference`,`systemHmiHwVersion`,`systemHmiSerialNumber`,`systemHmiSwVersion`,`battery2Hardware`,`battery2SerialNumber`,`battery2Firmware`,`accelerationResponse`,`darkMode`,`batteryBeeper`,`batteryDischargeBehaviour`,`shuttle`,`overBoost`,`systemSpeedLimit`,`systemFirmwareBundleId`,`battery1OnBikeChargeCycles`,`systemModelString`,`battery1StateOfCharge`,`battery2StateOfCharge`,`systemDistanceUnits`,`hmiScreenBrightness`,`assistMode1`,`assistMode2`,`assistMode3`,`motorCurrentScale1`,`motorCurrentScale2`,`motorCurrentScale3`,`createAccount`,`sdkVersion`,`appVersion`,`appName`,`appId`,`appModule`,`appBuildNumber`,`appOs`,`phoneOsVersion`,`phoneModel`,`timestamp`,`settingName`,`settingType`,`battery1ProductionDate`,`battery1FullCapacity`,`battery1MaxUncharge`,`battery1Model`,`battery2ProductionDate`,`battery2ChargeCycles`,`battery2OnBikeChargeCycles`,`battery2FullCapacity`,`battery2Health`,`battery2MaxUncharge`,`battery2Model`,`motorReleaseTag`,`motorUpdated`,`batteryUpdated`,`extBatteryUpdated`,`remoteUpdated`,`hmiUpdated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object o) {
                final BikeSettingsEventRecord value = (BikeSettingsEventRecord) o;
                // As with error records, an id of 0 is turned into NULL by the nullif in the
                // statement.
                stmt.bindLong(1, value.getId());
                if (value.getRemoteId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getRemoteId());
                }
                if (value.getSyncState() == null) {
                    stmt.bindNull(3);
                } else {
                    // SyncState and SyncAction are written by constant name through the private
                    // switch helpers. A constant missing from those switches makes the insert
                    // throw IllegalArgumentException.
                    stmt.bindString(3, __SyncState_enumToString(value.getSyncState()));
                }
                if (value.getSyncAction() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, __SyncAction_enumToString(value.getSyncAction()));
                }
                // The settings object is read once and reused for all 75 of its columns. When it
                // is null, the else branch writes NULL into every one of those columns, so the row
                // still binds all 79 placeholders.
                final com.dorsavia.turboconnect.model.BikeSettings _tmpBikeSettings = value.getBikeSettings();
                if (_tmpBikeSettings != null) {
                    // The settings id is a primitive here, so it is bound without a null check,
                    // unlike the nullable wrappers that follow.
                    stmt.bindLong(5, _tmpBikeSettings.getId());
                    if (_tmpBikeSettings.getDescription() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, _tmpBikeSettings.getDescription());
                    }
                    if (_tmpBikeSettings.getSystemBikeType() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpBikeSettings.getSystemBikeType());
                    }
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
                    if (_tmpBikeSettings.getBattery1Health() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindLong(13, _tmpBikeSettings.getBattery1Health());
                    }
                    if (_tmpBikeSettings.getBattery1VoltageLevel() == null) {
                        stmt.bindNull(14);
                    } else {
                        // Voltage level is bound as a double. Battery max-uncharge values further
                        // down are bound the same way, while the other numeric settings go through
                        // bindLong.
                        stmt.bindDouble(14, _tmpBikeSettings.getBattery1VoltageLevel());
                    }
                    if (_tmpBikeSettings.getBattery1Temperature() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindLong(15, _tmpBikeSettings.getBattery1Temperature());
                    }
                    // A nullable Boolean needs three states. Null stays NULL, true becomes 1 and
                    // false becomes 0, so a missing value stays distinct from false.
                    final Integer _tmp;
                    if (_tmpBikeSettings.getBattery1ChargeLimitActive() == null) {
                        _tmp = null;
                    } else {
                        _tmp = _tmpBikeSettings.getBattery1ChargeLimitActive() ? 1 : 0;
                    }
                    if (_tmp == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindLong(16, _tmp);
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
                    if (_tmpBikeSettings.getSystemEbikeSerialNumber() == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, _tmpBikeSettings.getSystemEbikeSerialNumber());
                    }
                    // The value from getMotorWheelSize fills placeholder 23, which the column list
                    // names systemWheelCircumference.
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
                    // The string from getSystemSpeedLimitString fills placeholder 36, the
                    // systemSpeedLimit column, so that column holds text rather than a number.
                    if (_tmpBikeSettings.getSystemSpeedLimitString() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpBikeSettings.getSystemSpeedLimitString());
                    }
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
                    // The Date timestamp becomes a Long through Converters.dateToTimestamp. A null
                    // result is bound as NULL rather than unboxed, which would throw
                    // NullPointerException.
                    final Long _tmp_1 = __converters.dateToTimestamp(_tmpBikeSettings.getTimestamp());
                    if (_tmp_1 == null) {
                        stmt.bindNull(60);
                    } else {
                        stmt.bindLong(60, _tmp_1);
                    }
                    if (_tmpBikeSettings.getSettingName() == null) {
                        stmt.bindNull(61);
                    } else {
                        stmt.bindString(61, _tmpBikeSettings.getSettingName());
                    }
                    if (_tmpBikeSettings.getSettingType() == null) {
                        stmt.bindNull(62);
                    } else {
                        stmt.bindString(62, _tmpBikeSettings.getSettingType());
                    }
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
                    // The five update flags, for motor, battery, external battery, remote and HMI,
                    // use the same three-state Boolean mapping into columns 75 to 79.
                    final Integer _tmp_2;
                    if (_tmpBikeSettings.getMotorUpdated() == null) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _tmpBikeSettings.getMotorUpdated() ? 1 : 0;
                    }
                    if (_tmp_2 == null) {
                        stmt.bindNull(75);
                    } else {
                        stmt.bindLong(75, _tmp_2);
                    }
                    final Integer _tmp_3;
                    if (_tmpBikeSettings.getBatteryUpdated() == null) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _tmpBikeSettings.getBatteryUpdated() ? 1 : 0;
                    }
                    if (_tmp_3 == null) {
                        stmt.bindNull(76);
                    } else {
                        stmt.bindLong(76, _tmp_3);
                    }
                    final Integer _tmp_4;
                    if (_tmpBikeSettings.getExtBatteryUpdated() == null) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _tmpBikeSettings.getExtBatteryUpdated() ? 1 : 0;
                    }
                    if (_tmp_4 == null) {
                        stmt.bindNull(77);
                    } else {
                        stmt.bindLong(77, _tmp_4);
                    }
                    final Integer _tmp_5;
                    if (_tmpBikeSettings.getRemoteUpdated() == null) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _tmpBikeSettings.getRemoteUpdated() ? 1 : 0;
                    }
                    if (_tmp_5 == null) {
                        stmt.bindNull(78);
                    } else {
                        stmt.bindLong(78, _tmp_5);
                    }
                    final Integer _tmp_6;
                    if (_tmpBikeSettings.getHmiUpdated() == null) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _tmpBikeSettings.getHmiUpdated() ? 1 : 0;
                    }
                    if (_tmp_6 == null) {
                        stmt.bindNull(79);
                    } else {
                        stmt.bindLong(79, _tmp_6);
                    }
                } else {
                    // With no BikeSettings object, every settings column from 5 through 79 is
                    // bound NULL. Only the record's own id, remoteId, syncState and syncAction
                    // carry values.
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
        // The link adapter is built on the same database, so link inserts take part in any
        // transaction open on it.
        this.__insertionAdapterOfBikeSettingsXRefError = new BikeSettingsXRefErrorInsertionAdapter(__db);
    }
    
    /**
     * Returns every error record that matches all five criteria exactly. The result list is empty
     * when no row matches, and it is never null.
     */
    @Override
    public List<ErrorRecord> findErrors(final String bikeSN, final Component component,
            final String category, final String bitPattern, final ErrorRecordState state) {
        // Each condition uses =, and in SQL a comparison with NULL is never true. A null category,
        // component, bikeSN or bitPattern therefore yields an empty list rather than matching rows
        // whose column is NULL.
        final String _sql = "SELECT * FROM ErrorRecords WHERE category = ? AND component = ? AND bikeSN = ? AND bitPattern = ? AND state = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        // Arguments are bound in SQL placeholder order, not in parameter order. category goes to
        // 1, component to 2, bikeSN to 3, bitPattern to 4 and state to 5, even though bikeSN is
        // the first parameter.
        int _argIndex = 1;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        _argIndex = 2;
        // The component is converted with the same fromComponent used when records are inserted.
        // Without that, the stored text and the bound argument could never be equal.
        final String _tmp = __converters.fromComponent(component);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        _argIndex = 3;
        if (bikeSN == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeSN);
        }
        _argIndex = 4;
        if (bitPattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bitPattern);
        }
        _argIndex = 5;
        // state is bound as the integer from fromErrorRecordState, the same encoding the error
        // adapter writes into column 13.
        _statement.bindLong(_argIndex, __converters.fromErrorRecordState(state));
        // Room raises an error if this blocking query runs inside a suspending transaction,
        // because that transaction's connection may belong to another thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are resolved by name once, before the loop. A renamed or missing
            // column throws IllegalArgumentException here instead of producing wrongly mapped
            // rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
            final int _cursorIndexOfRemoteBikeSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteBikeSettingsId");
            final int _cursorIndexOfBikeSN = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeSN");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfComponent = CursorUtil.getColumnIndexOrThrow(_cursor, "component");
            final int _cursorIndexOfBitPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "bitPattern");
            final int _cursorIndexOfUserVisibilityInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "userVisibilityInterval");
            final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
            final int _cursorIndexOfIsResolved = CursorUtil.getColumnIndexOrThrow(_cursor, "isResolved");
            final int _cursorIndexOfLastOccurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOccurrence");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
            // Presized to the cursor's row count. For example, three matching rows give a list of
            // capacity 3 that is filled in cursor order.
            final List<ErrorRecord> _result = new ArrayList<ErrorRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ErrorRecord _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpRuleId;
                _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
                final Long _tmpRemoteBikeSettingsId;
                // Nullable columns are tested with isNull first. getLong on a NULL column would
                // yield 0, which is indistinguishable from a real id of 0.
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
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfComponent)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfComponent);
                }
                // The component text, or null, goes through toComponent, the inverse of what the
                // error adapter bound.
                _tmpComponent = __converters.toComponent(_tmp_1);
                final String _tmpBitPattern;
                if (_cursor.isNull(_cursorIndexOfBitPattern)) {
                    _tmpBitPattern = null;
                } else {
                    _tmpBitPattern = _cursor.getString(_cursorIndexOfBitPattern);
                }
                final int _tmpUserVisibilityInterval;
                _tmpUserVisibilityInterval = _cursor.getInt(_cursorIndexOfUserVisibilityInterval);
                final int _tmpOccurrences;
                _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
                final boolean _tmpIsResolved;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsResolved);
                // Any non-zero stored value counts as resolved. The adapter writes only 0 or 1,
                // but a 2 would also read as true.
                _tmpIsResolved = _tmp_2 != 0;
                final long _tmpLastOccurrence;
                _tmpLastOccurrence = _cursor.getLong(_cursorIndexOfLastOccurrence);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final ErrorRecordState _tmpState;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfState);
                // The stored integer goes back to an ErrorRecordState through the inverse
                // converter.
                _tmpState = __converters.toErrorRecordState(_tmp_3);
                final SyncState _tmpSyncState;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfSyncState);
                // Stored names such as "FAILED" become enum constants again. A name outside the
                // switch makes the whole read throw IllegalArgumentException, and the finally
                // block still closes the cursor.
                _tmpSyncState = __SyncState_stringToEnum(_tmp_4);
                final Origin _tmpOrigin;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfOrigin);
                _tmpOrigin = __Origin_stringToEnum(_tmp_5);
                // The constructor arguments follow the column order of the insert statement, id
                // first and origin last.
                _item = new ErrorRecord(_tmpId, _tmpRuleId, _tmpRemoteBikeSettingsId, _tmpBikeSN, _tmpCategory, _tmpComponent, _tmpBitPattern, _tmpUserVisibilityInterval, _tmpOccurrences, _tmpIsResolved, _tmpLastOccurrence, _tmpTimestamp, _tmpState, _tmpSyncState, _tmpOrigin);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Inserts all records in one transaction and returns their row ids in input order. If any
     * insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the rows
     * already written.
     */
    @Override
    public List<Long> insertErrorRecords(final List<ErrorRecord> records) {
        __db.assertNotSuspendingTransaction();
        // Inside an outer transaction, such as the one opened by insertDiagnostic, this begin
        // nests and the final commit belongs to the outermost transaction.
        __db.beginTransaction();
        try {
            // insertAndReturnIdsList runs the prepared statement once per element. For two records
            // with ids 0 and 7, the first is inserted with a NULL id and the second with id 7,
            // replacing any existing row 7.
            final List<Long> _result = __insertionAdapterOfErrorRecord.insertAndReturnIdsList(records);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Commits only if setTransactionSuccessful was reached; otherwise every insert made in
            // this block is rolled back.
            __db.endTransaction();
        }
    }
    
    /**
     * Same transaction pattern as insertErrorRecords. Because the statement is INSERT OR ABORT, a
     * key conflict on any event throws and undoes every event already inserted in this call.
     */
    @Override
    public List<Long> insertBikeSettingsEvents(final List<BikeSettingsEventRecord> events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfBikeSettingsEventRecord.insertAndReturnIdsList(events);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
    
    /**
     * Inserts the link rows between settings events and errors atomically and returns their row
     * ids in input order. A duplicate or otherwise conflicting link aborts the statement and rolls
     * back the batch.
     */
    @Override
    public List<Long> insertBikeSettingsXRefErrors(final ArrayList<BikeSettingsXRefError> xRefs) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfBikeSettingsXRefError.insertAndReturnIdsList(xRefs);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
    
    /**
     * Looks up the rules for one category and one bit pattern that apply to the given bike type.
     * Each rule carries the category name from the joined ErrorCategories row.
     */
    @Override
    public List<ErrorRuleCoreModel> findRules(final String bikeType, final String category,
            final String bitPattern) {
        // bikeTypes is matched as a bracketed, comma-separated list with no spaces. For "[A,B,C]"
        // and bikeType "B", the second pattern '%,B,%' matches. "A" matches '[A,%', "C" matches
        // '%,C]', and "[B]" alone matches '[B]'. A partial value such as "A" does not match
        // "[AB,C]". SQLite LIKE ignores ASCII case by default.
        final String _sql = "SELECT `id`, `sbcErrorCode`, `bitPattern`, `manufacturerErrorCode`, `manufacturerDescription`, `specializedErrorCode`, `severity`, `userAction`, `recurrencyLimit`, `detectionInterval`, `resetIntervalCount`, `recurrencyAction`, `serviceAction`, `saveUnderRecurrencyLimit`, `saveOverRecurrencyLimit`, `userVisibilityInterval`, `userVisibility`, `displayError`, `logError`, `tbiVisibility`, `category` FROM (SELECT ErrorRules.*, ErrorCategories.category FROM ErrorRules INNER JOIN ErrorCategories ON ErrorRules.categoryId = ErrorCategories.id WHERE ErrorCategories.category = ? AND (ErrorCategories.bikeTypes like '[' || ? || ',%' OR ErrorCategories.bikeTypes like '%,' || ? || ',%' OR ErrorCategories.bikeTypes like '%,' || ? || ']'  OR ErrorCategories.bikeTypes like '[' || ? || ']' ) AND ErrorRules.bitPattern = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        // Placeholder 1 is the category in the inner WHERE clause. The bikeType fills 2 to 5, and
        // the bitPattern is 6, following the SQL text rather than the parameter order.
        int _argIndex = 1;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        // The same bikeType is bound four times because each LIKE pattern has its own placeholder.
        // A null bikeType makes every concatenated pattern NULL, so no rule is returned.
        _argIndex = 2;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeType);
        }
        _argIndex = 3;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeType);
        }
        _argIndex = 4;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeType);
        }
        _argIndex = 5;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeType);
        }
        _argIndex = 6;
        if (bitPattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bitPattern);
        }
        __db.assertNotSuspendingTransaction();
        // Blocking read on the calling thread. It must not be called inside a suspending
        // transaction, which the assert just above enforces.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSbcErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sbcErrorCode");
            final int _cursorIndexOfBitPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "bitPattern");
            final int _cursorIndexOfManufacturerErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerErrorCode");
            final int _cursorIndexOfManufacturerDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerDescription");
            final int _cursorIndexOfSpecializedErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "specializedErrorCode");
            final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
            final int _cursorIndexOfUserAction = CursorUtil.getColumnIndexOrThrow(_cursor, "userAction");
            final int _cursorIndexOfRecurrencyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrencyLimit");
            final int _cursorIndexOfDetectionInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "detectionInterval");
            final int _cursorIndexOfResetIntervalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "resetIntervalCount");
            final int _cursorIndexOfRecurrencyAction = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrencyAction");
            final int _cursorIndexOfServiceAction = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceAction");
            final int _cursorIndexOfSaveUnderRecurrencyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "saveUnderRecurrencyLimit");
            final int _cursorIndexOfSaveOverRecurrencyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "saveOverRecurrencyLimit");
            final int _cursorIndexOfUserVisibilityInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "userVisibilityInterval");
            final int _cursorIndexOfUserVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "userVisibility");
            final int _cursorIndexOfDisplayError = CursorUtil.getColumnIndexOrThrow(_cursor, "displayError");
            final int _cursorIndexOfLogError = CursorUtil.getColumnIndexOrThrow(_cursor, "logError");
            final int _cursorIndexOfTbiVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "tbiVisibility");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            // One ErrorRuleCoreModel per joined rule row. The list is empty when no category or
            // pattern matches.
            final List<ErrorRuleCoreModel> _result = new ArrayList<ErrorRuleCoreModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ErrorRuleCoreModel _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSbcErrorCode;
                // sbcErrorCode and the other primitive columns are read with no null check, so a
                // NULL value there comes back as 0.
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
                // The flag columns, including saveUnder/OverRecurrencyLimit, userVisibility,
                // displayError, logError and tbiVisibility, are stored as integers and read as
                // true for any non-zero value.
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
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                // The 21 constructor arguments follow the 21 selected columns in order, with
                // category last from the join.
                _item = new ErrorRuleCoreModel(_tmpId, _tmpSbcErrorCode, _tmpBitPattern, _tmpManufacturerErrorCode, _tmpManufacturerDescription, _tmpSpecializedErrorCode, _tmpSeverity, _tmpUserAction, _tmpRecurrencyLimit, _tmpDetectionInterval, _tmpResetIntervalCount, _tmpRecurrencyAction, _tmpServiceAction, _tmpSaveUnderRecurrencyLimit, _tmpSaveOverRecurrencyLimit, _tmpUserVisibilityInterval, _tmpUserVisibility, _tmpDisplayError, _tmpLogError, _tmpTbiVisibility, _tmpCategory);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Returns the sbcErrorCode values of the rules in one category that apply to the bike type and
     * are flagged for display. The array is empty, not null, when nothing matches.
     */
    @Override
    public int[] getDisplayErrorMask(final String bikeType, final String category) {
        // Same bracketed-list matching as findRules, but placeholders 1 to 4 carry the bikeType
        // and 5 the category. The bare displayError condition keeps only rows where that column is
        // non-zero.
        final String _sql = "SELECT sbcErrorCode FROM ErrorRules INNER JOIN ErrorCategories ON ErrorRules.categoryId = ErrorCategories.id WHERE (bikeTypes like '[' || ? || ',%' OR bikeTypes like '%,' || ? || ',%' OR bikeTypes like '%,' || ? || ']'  OR bikeTypes like '[' || ? || ']' ) AND category = ? AND displayError";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeType);
        }
        _argIndex = 2;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeType);
        }
        _argIndex = 3;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeType);
        }
        _argIndex = 4;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeType);
        }
        _argIndex = 5;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // The array is sized from the row count before iterating, so each row fills one slot
            // in cursor order. For example, codes 12 and 40 give [12, 40].
            final int[] _result = new int[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final int _item;
                // Column 0 is the only selected column, sbcErrorCode, read as an int.
                _item = _cursor.getInt(0);
                _result[_index] = _item;
                _index ++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Identical to getDisplayErrorMask except that it keeps the rules whose logError column is
     * non-zero.
     */
    @Override
    public int[] getLoggingErrorMask(final String bikeType, final String category) {
        // Same placeholder layout as the display query: bikeType in positions 1 to 4 and category
        // in 5.
        final String _sql = "SELECT sbcErrorCode FROM ErrorRules INNER JOIN ErrorCategories ON ErrorRules.categoryId = ErrorCategories.id WHERE (bikeTypes like '[' || ? || ',%' OR bikeTypes like '%,' || ? || ',%' OR bikeTypes like '%,' || ? || ']'  OR bikeTypes like '[' || ? || ']' ) AND category = ? AND logError";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeType);
        }
        _argIndex = 2;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeType);
        }
        _argIndex = 3;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeType);
        }
        _argIndex = 4;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeType);
        }
        _argIndex = 5;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int[] _result = new int[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final int _item;
                _item = _cursor.getInt(0);
                _result[_index] = _item;
                _index ++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    // Runs the base implementation inside a single transaction.
    @Override
    public List<Long> insertDiagnostic(final List<Pair<ErrorRecord, BikeSettingsEventRecord>> pairs) {
        // Inserts done by the base method through this database, including nested transactional
        // insert methods, join this transaction, so they all commit or roll back together.
        __db.beginTransaction();
        try {
            // Returns whatever id list the base method produces. If it throws, success is never
            // marked and endTransaction undoes its writes.
            final List<Long> _result = super.insertDiagnostic(pairs);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the outer transaction, committing only when setTransactionSuccessful ran.
            __db.endTransaction();
        }
    }
    
    /**
     * Maps each SyncState constant to its own name for storage, and null to null.
     * __SyncState_stringToEnum is its inverse, and the two must list the same constants.
     */
    private String __SyncState_enumToString(final SyncState _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case LOCAL:
            return "LOCAL";
            case PROCESSING:
            return "PROCESSING";
            case FAILED:
            return "FAILED";
            case REMOTE:
            return "REMOTE";
            default:
            // Reached only by a constant that has no case above. The insert that asked for the
            // conversion then fails with IllegalArgumentException.
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }
    
    /**
     * Maps each SyncAction constant to its name for the syncAction column. Only the event adapter
     * uses this, and no inverse read appears in this class.
     */
    private String __SyncAction_enumToString(final SyncAction _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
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
     * Turns a stored name back into a SyncState. Null stays null, and any other text, including a
     * different letter case such as "local", throws IllegalArgumentException.
     */
    private SyncState __SyncState_stringToEnum(final String _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case "LOCAL":
            return SyncState.LOCAL;
            case "PROCESSING":
            return SyncState.PROCESSING;
            case "FAILED":
            return SyncState.FAILED;
            case "REMOTE":
            return SyncState.REMOTE;
            default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }
    
    /**
     * Turns a stored origin name back into an Origin. Only "LOG" and "BROADCAST" are accepted, and
     * anything else besides null throws.
     */
    private Origin __Origin_stringToEnum(final String _value) {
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
    
    /**
     * Inverse of __Origin_stringToEnum, used when error records are bound. A new Origin constant
     * needs a case here and in that method.
     */
    private String __Origin_enumToString(final Origin _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case LOG:
            return "LOG";
            case BROADCAST:
            return "BROADCAST";
            default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }
    
    /**
     * Room asks this list for converter classes it must supply. It is empty because this class
     * builds its own Converters instance.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
