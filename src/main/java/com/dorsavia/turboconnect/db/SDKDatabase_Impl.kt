/*
 * Implements SDKDatabase as a Room database over SQLite with 24 tables: it creates the schema,
 * checks an existing file against that schema, empties it on request and hands out one DAO object
 * per DAO interface. createOpenHelper wraps a RoomOpenHelper.Delegate whose callbacks Room calls
 * in a fixed order: createAllTables then onCreate for a new file; onPreMigrate, the migrations,
 * onValidateSchema and onPostMigrate for an upgrade to version 31; and onOpen on every open. The
 * hash written into room_master_table must equal the first hash passed to RoomOpenHelper, and the
 * table list is repeated in createAllTables, dropAllTables, onValidateSchema, clearAllTables and
 * createInvalidationTracker, so a schema change has to touch all of them together. clearAllTables
 * empties every table in one transaction with foreign key checks deferred until commit.
 */
package com.dorsavia.turboconnect.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.dorsavia.turboconnect.db.dao.AccessPolicyDao
import com.dorsavia.turboconnect.db.dao.AccessPolicyDao_Impl
import com.dorsavia.turboconnect.db.dao.BikeSettingsXRefSmartControlDao
import com.dorsavia.turboconnect.db.dao.BikeSettingsXRefSmartControlDao_Impl
import com.dorsavia.turboconnect.db.dao.DBConnectorDao
import com.dorsavia.turboconnect.db.dao.DBConnectorDao_Impl
import com.dorsavia.turboconnect.db.dao.ErrorCategoryDao
import com.dorsavia.turboconnect.db.dao.ErrorCategoryDao_Impl
import com.dorsavia.turboconnect.db.dao.ErrorRecordDao
import com.dorsavia.turboconnect.db.dao.ErrorRecordDao_Impl
import com.dorsavia.turboconnect.db.dao.ErrorRuleDao
import com.dorsavia.turboconnect.db.dao.ErrorRuleDao_Impl
import com.dorsavia.turboconnect.db.dao.FirmwareBundleDao
import com.dorsavia.turboconnect.db.dao.FirmwareBundleDao_Impl
import com.dorsavia.turboconnect.db.dao.FirmwareDataDao
import com.dorsavia.turboconnect.db.dao.FirmwareDataDao_Impl
import com.dorsavia.turboconnect.db.dao.KnownBikesDao
import com.dorsavia.turboconnect.db.dao.KnownBikesDao_Impl
import com.dorsavia.turboconnect.db.dao.OtaInProgressUpdatesDao
import com.dorsavia.turboconnect.db.dao.OtaInProgressUpdatesDao_Impl
import com.dorsavia.turboconnect.db.dao.OtaSettingsDao
import com.dorsavia.turboconnect.db.dao.OtaSettingsDao_Impl
import com.dorsavia.turboconnect.db.dao.RideRecordDao
import com.dorsavia.turboconnect.db.dao.RideRecordDao_Impl
import com.dorsavia.turboconnect.db.dao.ScreenSettingsDao
import com.dorsavia.turboconnect.db.dao.ScreenSettingsDao_Impl
import com.dorsavia.turboconnect.db.dao.SmartControlBikeTypeParamsDao
import com.dorsavia.turboconnect.db.dao.SmartControlBikeTypeParamsDao_Impl
import com.dorsavia.turboconnect.db.dao.SmartControlRecordDao
import com.dorsavia.turboconnect.db.dao.SmartControlRecordDao_Impl
import com.dorsavia.turboconnect.db.dao.SmartControlSettingDao
import com.dorsavia.turboconnect.db.dao.SmartControlSettingDao_Impl
import com.dorsavia.turboconnect.db.dao.UserDao
import com.dorsavia.turboconnect.db.dao.UserDao_Impl
import com.dorsavia.turboconnect.db.dao.UserKnownBikesDao
import com.dorsavia.turboconnect.db.dao.UserKnownBikesDao_Impl
import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsEventDao
import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsEventDao_Impl
import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsEventWithPresetDao
import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsEventWithPresetDao_Impl
import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsWithErrorsDao
import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsWithErrorsDao_Impl
import com.dorsavia.turboconnect.db.dao.bikesettings.FactoryPresetsDao
import com.dorsavia.turboconnect.db.dao.bikesettings.FactoryPresetsDao_Impl
import com.dorsavia.turboconnect.db.dao.bikesettings.PresetsDao
import com.dorsavia.turboconnect.db.dao.bikesettings.PresetsDao_Impl

import migrations.SchemaMigration
import migrations.SchemaMigrationGroup
import migrations.SchemaMigrationSet

/**
 * The suppressed warnings are naming and redundancy notes about the underscore-prefixed locals,
 * explicit qualifiers and unchecked casts used throughout this class; suppressing them changes no
 * runtime behaviour.
 */
@Suppress(
    "UNCHECKED_CAST",
    "RedundantUnitReturnType",
    "LocalVariableName",
    "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName",
)
/**
 * Supplies everything RoomDatabase asks its subclass for: the open helper with its schema
 * callbacks, the invalidation tracker, the converter map, the migration list and the DAO
 * instances. Every DAO is built with this instance as its argument, so all of them share this
 * database's open helper, transaction state and invalidation tracker.
 */
public class SDKDatabase_Impl : SDKDatabase() {
    /**
     * Kotlin's lazy defaults to the synchronized mode, so even if two threads ask for the DAO at
     * the same moment only one KnownBikesDao_Impl is built and both get that object; no DAO is
     * constructed until its property is first read, and the same rule holds for every lazy field
     * below.
     */
    private val _knownBikesDao by lazy {
        KnownBikesDao_Impl(this)
    }

    private val _userDao by lazy {
        UserDao_Impl(this)
    }

    private val _errorCategoryDao by lazy {
        ErrorCategoryDao_Impl(this)
    }

    private val _errorRuleDao by lazy {
        ErrorRuleDao_Impl(this)
    }

    private val _dbConnectorDao by lazy {
        DBConnectorDao_Impl(this)
    }

    private val _userKnownBikesDao by lazy {
        UserKnownBikesDao_Impl(this)
    }

    private val _errorRecordDao by lazy {
        ErrorRecordDao_Impl(this)
    }

    private val _presetsDao by lazy {
        PresetsDao_Impl(this)
    }

    private val _factoryPresetsDao by lazy {
        FactoryPresetsDao_Impl(this)
    }

    private val _bikeSettingsEventDao by lazy {
        BikeSettingsEventDao_Impl(this)
    }

    private val _bikeSettingsEventWithPresetDao by lazy {
        BikeSettingsEventWithPresetDao_Impl(this)
    }

    private val _bikeSettingsWithErrorsDao by lazy {
        BikeSettingsWithErrorsDao_Impl(this)
    }

    private val _accessPolicyDao by lazy {
        AccessPolicyDao_Impl(this)
    }

    private val _smartControlSettingDao by lazy {
        SmartControlSettingDao_Impl(this)
    }

    private val _smartControlBikeTypeParamsDao by lazy {
        SmartControlBikeTypeParamsDao_Impl(this)
    }

    private val _bikeSettingsXRefSmartControlDao by lazy {
        BikeSettingsXRefSmartControlDao_Impl(this)
    }

    private val _smartControlRecordDao by lazy {
        SmartControlRecordDao_Impl(this)
    }

    private val _rideRecordDao by lazy {
        RideRecordDao_Impl(this)
    }

    private val _screenSettingsDao by lazy {
        ScreenSettingsDao_Impl(this)
    }

    private val _firmwareBundleDao by lazy {
        FirmwareBundleDao_Impl(this)
    }

    private val _firmwareDataDao by lazy {
        FirmwareDataDao_Impl(this)
    }

    private val _otaSettingsDao by lazy {
        OtaSettingsDao_Impl(this)
    }

    private val _otaInProgressUpdatesDao by lazy {
        OtaInProgressUpdatesDao_Impl(this)
    }

    /**
     * Room calls this once while it sets itself up; the tracker it returns records writes to the
     * listed tables and notifies observers registered with it. A table that is created in
     * createAllTables but missing from this list would never notify anyone when it changes, so new
     * tables must be added in both places.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because no table stands in for another under a different name and no
        // database views are declared, so every name passed below is tracked as itself.
        val tableMap = HashMap<String, String>(0)
        val viewMap = HashMap<String, Set<String>>(0)
        // The varargs hold the same 24 tables in the same order as createAllTables; the names must
        // match the CREATE TABLE names so writes can be matched to them.
        return InvalidationTracker(
            this, tableMap, viewMap, "Users", "KnownBikes", "UserKnownBikeXRef", "ErrorCategories",
                "ErrorRules", "ErrorRecords", "Presets", "FactoryPresetsRecords", "BikeSettingsEvent",
                "BikeSettingsXRefPreset", "BikeSettingsXRefError", "BikeSettingsXRefSmartControlRecord",
                "AccessPolicy", "SmartControlSettings", "SmartControlBikeTypeParams", "SmartControlRecord",
                "RideRecord", "ScreenSettings", "FirmwareBundles", "FirmwareComponents", "FirmwareComponentDataXRef",
                "FirmwaresData", "OtaSettings", "OtaInProgressUpdates"
        )
    }

    /**
     * Builds the SupportSQLiteOpenHelper used for every connection: the schema callbacks are
     * wrapped in a RoomOpenHelper, which handles version changes and the identity check, and the
     * factory taken from config creates the concrete helper. Nothing is opened here; the callbacks
     * run when a readable or writable database is first requested from the returned helper.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate(31) fixes the schema version. A file with a lower stored version is upgraded
        // through the migrations Room finds; if no path exists, Room either fails or, when
        // destructive fallback was enabled on the builder, calls dropAllTables and then
        // createAllTables. Raising this number therefore needs a matching migration or accepts
        // data loss.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(31) {
            // Runs for a new file, or right after dropAllTables during a destructive migration,
            // inside the helper's creation transaction. Every statement uses IF NOT EXISTS, so a
            // table that already exists is left as it is rather than causing an error.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // id is AUTOINCREMENT, so SQLite never hands out an id that a deleted user once
                // had; that matters because UserKnownBikeXRef and FactoryPresetsRecords refer to
                // Users.id. lastUpdated is filled with CURRENT_TIMESTAMP only when an INSERT
                // leaves the column out; since it is NOT NULL, an insert that names it must give a
                // value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `issuedAt` INTEGER NOT NULL, `expiresAt` INTEGER NOT NULL, `tokenType` TEXT NOT NULL, `tokenScope` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)")
                // The index is not unique, so several rows may share one email; it only speeds up
                // lookups by email.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Users_email` ON `Users` (`email`)")
                // Rows are keyed by the TEXT column address without AUTOINCREMENT, so a second
                // insert with an existing address violates the key. When an insert omits them,
                // family and domain default to an empty string, lockFeatureStatus to
                // 'NOT_SUPPORTED' and autoUnlock to false, which SQLite stores as 0; pin, hmiSN,
                // hmiHW and key may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `KnownBikes` (`address` TEXT NOT NULL, `name` TEXT NOT NULL, `bikeSN` TEXT NOT NULL, `bikeType` TEXT NOT NULL, `family` TEXT NOT NULL DEFAULT '', `domain` TEXT NOT NULL DEFAULT '', `lockFeatureStatus` TEXT NOT NULL DEFAULT 'NOT_SUPPORTED', `pin` TEXT, `autoUnlock` INTEGER NOT NULL DEFAULT false, `protocolEncryptionMethod` INTEGER NOT NULL, `hmiSN` TEXT, `hmiHW` TEXT, `key` TEXT, PRIMARY KEY(`address`))")
                // Links users and bikes many-to-many; the composite key (userId, knownBikeId)
                // allows one row per pair, so linking user 1 to the same address twice violates
                // the key. Both foreign keys cascade on delete, so removing a user or a KnownBikes
                // row removes its links as well, which works only because onOpen switches foreign
                // keys on. knownBikeId is TEXT since it refers to KnownBikes.address.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserKnownBikeXRef` (`userId` INTEGER NOT NULL, `knownBikeId` TEXT NOT NULL, `lastSeen` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, PRIMARY KEY(`userId`, `knownBikeId`), FOREIGN KEY(`userId`) REFERENCES `Users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`knownBikeId`) REFERENCES `KnownBikes`(`address`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserKnownBikeXRef_userId` ON `UserKnownBikeXRef` (`userId`)")
                // Deletes in KnownBikes cascade by searching this table on knownBikeId, and this
                // index serves that search; the userId index serves lookups and cascades from
                // Users.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserKnownBikeXRef_knownBikeId` ON `UserKnownBikeXRef` (`knownBikeId`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `ErrorCategories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version` INTEGER NOT NULL, `errorPrefix` TEXT NOT NULL, `category` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `bikeTypes` TEXT NOT NULL, `type` TEXT NOT NULL, `description` TEXT NOT NULL, `bitPatternDescription` TEXT NOT NULL)")
                // UNIQUE over (version, errorPrefix, bikeTypes, manufacturer): inserting a version
                // 2 category whose prefix, bike types and manufacturer equal those of an existing
                // version 2 row fails, while the same three values with version 3 are accepted.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `category_idx` ON `ErrorCategories` (`version`, `errorPrefix`, `bikeTypes`, `manufacturer`)")
                // Each rule belongs to one ErrorCategories row through categoryId with ON DELETE
                // NO ACTION, so while foreign keys are on a category that still has rules cannot
                // be deleted, and no rule is removed on its behalf. All 21 columns are NOT NULL
                // and none has a default, so an insert must give every column except the
                // auto-assigned id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ErrorRules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `sbcErrorCode` INTEGER NOT NULL, `bitPattern` TEXT NOT NULL, `manufacturerErrorCode` TEXT NOT NULL, `manufacturerDescription` TEXT NOT NULL, `specializedErrorCode` TEXT NOT NULL, `severity` TEXT NOT NULL, `userAction` TEXT NOT NULL, `recurrencyLimit` INTEGER NOT NULL, `detectionInterval` INTEGER NOT NULL, `resetIntervalCount` INTEGER NOT NULL, `recurrencyAction` TEXT NOT NULL, `serviceAction` TEXT NOT NULL, `saveUnderRecurrencyLimit` INTEGER NOT NULL, `saveOverRecurrencyLimit` INTEGER NOT NULL, `userVisibilityInterval` INTEGER NOT NULL, `userVisibility` INTEGER NOT NULL, `displayError` INTEGER NOT NULL, `logError` INTEGER NOT NULL, `tbiVisibility` INTEGER NOT NULL, FOREIGN KEY(`categoryId`) REFERENCES `ErrorCategories`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ErrorRules_categoryId` ON `ErrorRules` (`categoryId`)")
                // Each record points at an ErrorRules row with NO ACTION on delete, so a rule
                // still referenced by a record cannot be deleted. remoteBikeSettingsId is the only
                // nullable column and has no foreign key, only an index. syncState falls back to
                // 'LOCAL' and origin to 'BROADCAST' when an insert leaves them out.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ErrorRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleId` INTEGER NOT NULL, `remoteBikeSettingsId` INTEGER, `bikeSN` TEXT NOT NULL, `category` TEXT NOT NULL, `component` TEXT NOT NULL, `bitPattern` TEXT NOT NULL, `userVisibilityInterval` INTEGER NOT NULL, `occurrences` INTEGER NOT NULL, `isResolved` INTEGER NOT NULL, `lastOccurrence` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `state` INTEGER NOT NULL, `syncState` TEXT NOT NULL DEFAULT 'LOCAL', `origin` TEXT NOT NULL DEFAULT 'BROADCAST', FOREIGN KEY(`ruleId`) REFERENCES `ErrorRules`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ErrorRecords_ruleId` ON `ErrorRecords` (`ruleId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ErrorRecords_remoteBikeSettingsId` ON `ErrorRecords` (`remoteBikeSettingsId`)")
                // Presets references no other table; BikeSettingsXRefPreset refers to it. remoteId
                // and the six assistMode and motorCurrentScale columns are nullable, so a preset
                // may leave any of them unset, while isDeleted, bikeType, createAccount, timestamp
                // and settingName are required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Presets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER, `isDeleted` INTEGER NOT NULL, `bikeType` TEXT NOT NULL, `createAccount` TEXT NOT NULL, `assistMode1` INTEGER, `assistMode2` INTEGER, `assistMode3` INTEGER, `motorCurrentScale1` INTEGER, `motorCurrentScale2` INTEGER, `motorCurrentScale3` INTEGER, `timestamp` INTEGER NOT NULL, `settingName` TEXT NOT NULL)")
                // userId defaults to NULL and may stay NULL; SQLite does not check a foreign key
                // whose column is NULL, so such rows belong to no user and survive the deletion of
                // any user. Rows that carry a userId are deleted together with that user through
                // ON DELETE CASCADE.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FactoryPresetsRecords` (`id` INTEGER NOT NULL, `userId` INTEGER DEFAULT NULL, `settingType` TEXT NOT NULL, `settingName` TEXT NOT NULL, `settingDescription` TEXT NOT NULL, `bikeType` TEXT NOT NULL, `bikeSN` TEXT, `jsonData` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `Users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_FactoryPresetsRecords_userId` ON `FactoryPresetsRecords` (`userId`)")
                // Besides id, only syncState, syncAction and bike_settings_id are NOT NULL, and
                // each has a default ('LOCAL', 'POST' and 0), so an insert that names none of them
                // still succeeds; every other column is nullable, letting an event hold any subset
                // of values. The table declares no foreign keys itself; the three BikeSettingsXRef
                // tables point at its id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BikeSettingsEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER, `syncState` TEXT NOT NULL DEFAULT 'LOCAL', `syncAction` TEXT NOT NULL DEFAULT 'POST', `bike_settings_id` INTEGER NOT NULL DEFAULT 0, `description` TEXT, `systemBikeType` TEXT, `motorOdometer` INTEGER, `battery1TotalChargeCycles` INTEGER, `battery1Firmware` TEXT, `battery1SerialNumber` TEXT, `battery1Hardware` TEXT, `battery1Health` INTEGER, `battery1VoltageLevel` REAL, `battery1Temperature` INTEGER, `battery1ChargeLimitActive` INTEGER, `motorFirmware` TEXT, `motorHardwareExtended` TEXT, `motorSerialNumber` TEXT, `motorTemperature` INTEGER, `motorMaxSpeedLimit` INTEGER, `systemEbikeSerialNumber` TEXT, `systemWheelCircumference` INTEGER, `systemHmiHwVersion` TEXT, `systemHmiSerialNumber` INTEGER, `systemHmiSwVersion` TEXT, `battery2Hardware` TEXT, `battery2SerialNumber` TEXT, `battery2Firmware` TEXT, `accelerationResponse` INTEGER, `darkMode` INTEGER, `batteryBeeper` INTEGER, `batteryDischargeBehaviour` INTEGER, `shuttle` INTEGER, `overBoost` INTEGER, `systemSpeedLimit` TEXT, `systemFirmwareBundleId` INTEGER, `battery1OnBikeChargeCycles` INTEGER, `systemModelString` TEXT, `battery1StateOfCharge` INTEGER, `battery2StateOfCharge` INTEGER, `systemDistanceUnits` INTEGER, `hmiScreenBrightness` INTEGER, `assistMode1` INTEGER, `assistMode2` INTEGER, `assistMode3` INTEGER, `motorCurrentScale1` INTEGER, `motorCurrentScale2` INTEGER, `motorCurrentScale3` INTEGER, `createAccount` TEXT, `sdkVersion` TEXT, `appVersion` TEXT, `appName` TEXT, `appId` TEXT, `appModule` TEXT, `appBuildNumber` TEXT, `appOs` TEXT, `phoneOsVersion` TEXT, `phoneModel` TEXT, `timestamp` INTEGER, `settingName` TEXT, `settingType` TEXT, `battery1ProductionDate` TEXT, `battery1FullCapacity` INTEGER, `battery1MaxUncharge` REAL, `battery1Model` TEXT, `battery2ProductionDate` TEXT, `battery2ChargeCycles` INTEGER, `battery2OnBikeChargeCycles` INTEGER, `battery2FullCapacity` INTEGER, `battery2Health` INTEGER, `battery2MaxUncharge` REAL, `battery2Model` TEXT, `motorReleaseTag` TEXT, `motorUpdated` INTEGER, `batteryUpdated` INTEGER, `extBatteryUpdated` INTEGER, `remoteUpdated` INTEGER, `hmiUpdated` INTEGER)")
                // Deleting an event cascades to its link rows, but presetId uses NO ACTION, so a
                // preset that is still linked to an event cannot be deleted until its link row is
                // gone.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BikeSettingsXRefPreset` (`bikeSettingsEventId` INTEGER NOT NULL, `presetId` INTEGER NOT NULL, PRIMARY KEY(`bikeSettingsEventId`, `presetId`), FOREIGN KEY(`bikeSettingsEventId`) REFERENCES `BikeSettingsEvent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`presetId`) REFERENCES `Presets`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                // UNIQUE on presetId alone means a preset can appear in at most one link row:
                // linking preset 7 to event 1 and then to event 2 fails on the second insert,
                // while event 1 may still hold both preset 7 and preset 8.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BikeSettingsXRefPreset_presetId` ON `BikeSettingsXRefPreset` (`presetId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_BikeSettingsXRefPreset_bikeSettingsEventId` ON `BikeSettingsXRefPreset` (`bikeSettingsEventId`)")
                // Unlike the preset link, errorId has no unique index, so one error record may be
                // linked to several events. Deleting an event cascades to its links; an error
                // record that is still linked cannot be deleted because errorId uses NO ACTION.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BikeSettingsXRefError` (`bikeSettingsEventId` INTEGER NOT NULL, `errorId` INTEGER NOT NULL, PRIMARY KEY(`bikeSettingsEventId`, `errorId`), FOREIGN KEY(`bikeSettingsEventId`) REFERENCES `BikeSettingsEvent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`errorId`) REFERENCES `ErrorRecords`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_BikeSettingsXRefError_bikeSettingsEventId` ON `BikeSettingsXRefError` (`bikeSettingsEventId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_BikeSettingsXRefError_errorId` ON `BikeSettingsXRefError` (`errorId`)")
                // Both foreign keys cascade, so deleting either the event or the
                // SmartControlRecord row removes the link row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BikeSettingsXRefSmartControlRecord` (`bikeSettingsEventId` INTEGER NOT NULL, `smartControlRecordId` INTEGER NOT NULL, PRIMARY KEY(`bikeSettingsEventId`, `smartControlRecordId`), FOREIGN KEY(`bikeSettingsEventId`) REFERENCES `BikeSettingsEvent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`smartControlRecordId`) REFERENCES `SmartControlRecord`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // UNIQUE on smartControlRecordId gives each smart control record at most one
                // linked event, while one event may have several records.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BikeSettingsXRefSmartControlRecord_smartControlRecordId` ON `BikeSettingsXRefSmartControlRecord` (`smartControlRecordId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_BikeSettingsXRefSmartControlRecord_bikeSettingsEventId` ON `BikeSettingsXRefSmartControlRecord` (`bikeSettingsEventId`)")
                // Keyed by the TEXT column key, so the table holds at most one version string per
                // key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AccessPolicy` (`key` TEXT NOT NULL, `version` TEXT NOT NULL, PRIMARY KEY(`key`))")
                // Keyed by fileVersion, the value SmartControlBikeTypeParams uses to find its
                // parent row; every column is NOT NULL and none has a default.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SmartControlSettings` (`fileVersion` TEXT NOT NULL, `lastUpdatedInSeconds` INTEGER NOT NULL, `info` TEXT NOT NULL, `description` TEXT NOT NULL, `version` TEXT NOT NULL, `expirationInterval` INTEGER NOT NULL, `computingInterval` INTEGER NOT NULL, `timeSliderMaxValue` INTEGER NOT NULL, `distanceSliderMaxValue` INTEGER NOT NULL, `movingAverageInterval` INTEGER NOT NULL, `increaseStep` INTEGER NOT NULL, `decreaseStep` INTEGER NOT NULL, `increaseInterval` INTEGER NOT NULL, `decreaseInterval` INTEGER NOT NULL, `increaseResponseInterval` INTEGER NOT NULL, `decreaseResponseInterval` INTEGER NOT NULL, `topAbsoluteDeviationDecrease` INTEGER NOT NULL, `restartInterval` INTEGER NOT NULL, PRIMARY KEY(`fileVersion`))")
                // Each row is a child of a SmartControlSettings row through fileVersion with ON
                // DELETE CASCADE, so deleting one settings row removes all of its parameter rows.
                // agileId, bikeType and aeroDragCda may be NULL; the other values are required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SmartControlBikeTypeParams` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileVersion` TEXT NOT NULL, `agileId` INTEGER, `bikeType` TEXT, `correctionFactor` REAL NOT NULL, `estimatedAverageSpeed` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `batteryCapacity` INTEGER NOT NULL, `maxCurrentAmpere` REAL NOT NULL, `systemVoltageVolts` INTEGER NOT NULL, `bikeWeight` INTEGER NOT NULL, `rollingResistance` REAL NOT NULL, `aeroDragCda` REAL, FOREIGN KEY(`fileVersion`) REFERENCES `SmartControlSettings`(`fileVersion`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_SmartControlBikeTypeParams_fileVersion` ON `SmartControlBikeTypeParams` (`fileVersion`)")
                // The six numeric columns state DEFAULT NULL explicitly, and the matching expected
                // columns in onValidateSchema carry the default text "NULL" for that reason; the
                // two TEXT columns are required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SmartControlRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `smartControlDistanceRemaining` INTEGER DEFAULT NULL, `smartControlTimeRemaining` INTEGER DEFAULT NULL, `smartControlElevationRemaining` INTEGER DEFAULT NULL, `smartControlRemainingCapacity` INTEGER DEFAULT NULL, `heartRateControlMinSupport` INTEGER DEFAULT NULL, `heartRateControlTargetValue` INTEGER DEFAULT NULL, `smartControlChangeInfo` TEXT NOT NULL, `smartControlEventType` TEXT NOT NULL)")
                // file is a NOT NULL BLOB, so every row keeps its bytes inside the database file
                // itself, and an insert without them is rejected.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RideRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `appType` TEXT NOT NULL, `file` BLOB NOT NULL, `bikeSN` TEXT NOT NULL, `lastTimestamp` INTEGER NOT NULL)")
                // The composite key (bikeType, userAccount) allows one row per bike type for each
                // account; syncState falls back to 'LOCAL' when omitted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ScreenSettings` (`bikeType` TEXT NOT NULL, `syncState` TEXT NOT NULL DEFAULT 'LOCAL', `content` TEXT NOT NULL, `userAccount` TEXT NOT NULL, PRIMARY KEY(`bikeType`, `userAccount`))")
                // Keyed by firmwareBundleId without AUTOINCREMENT, so callers supply the id;
                // FirmwareComponentDataXRef rows cascade from it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FirmwareBundles` (`firmwareBundleId` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`firmwareBundleId`))")
                // The key is the pair (componentId, id), so the same componentId may appear with
                // several id values; FirmwareComponentDataXRef refers to exactly this pair.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FirmwareComponents` (`componentId` INTEGER NOT NULL, `category` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `variant` TEXT NOT NULL, `type` TEXT NOT NULL, `id` INTEGER NOT NULL, `version` TEXT NOT NULL, `link` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`componentId`, `id`))")
                // The three-column key allows one row per component, data id and bundle
                // combination. Deleting a bundle, or the FirmwareComponents row whose
                // (componentId, id) equals this row's (componentId, firmwareDataId), removes the
                // link. The composite reference is valid in SQLite because the parent columns form
                // FirmwareComponents' whole primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FirmwareComponentDataXRef` (`componentId` INTEGER NOT NULL, `firmwareDataId` INTEGER NOT NULL, `firmwareBundleId` INTEGER NOT NULL, PRIMARY KEY(`componentId`, `firmwareDataId`, `firmwareBundleId`), FOREIGN KEY(`firmwareBundleId`) REFERENCES `FirmwareBundles`(`firmwareBundleId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`componentId`, `firmwareDataId`) REFERENCES `FirmwareComponents`(`componentId`, `id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_FirmwareComponentDataXRef_componentId` ON `FirmwareComponentDataXRef` (`componentId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_FirmwareComponentDataXRef_firmwareDataId` ON `FirmwareComponentDataXRef` (`firmwareDataId`)")
                // One index per foreign key column lets SQLite find the rows to delete when a
                // bundle or component is removed, without scanning the whole link table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_FirmwareComponentDataXRef_firmwareBundleId` ON `FirmwareComponentDataXRef` (`firmwareBundleId`)")
                // id defaults to 0 and is the primary key. The primary and secondary groups each
                // hold a file name, a data format and a BLOB content, and all six are NOT NULL, so
                // both groups must be given for every row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FirmwaresData` (`id` INTEGER NOT NULL DEFAULT 0, `version` TEXT NOT NULL, `category` TEXT NOT NULL, `variant` TEXT NOT NULL, `hardwareVersion` TEXT NOT NULL, `primary_fileName` TEXT NOT NULL, `primary_dataFormat` TEXT NOT NULL, `primary_content` BLOB NOT NULL, `secondary_fileName` TEXT NOT NULL, `secondary_dataFormat` TEXT NOT NULL, `secondary_content` BLOB NOT NULL, PRIMARY KEY(`id`))")
                // Keyed by bikeSN, so the table holds one row per bike; firmwareBundleId is
                // required but has no foreign key, so it is not checked against FirmwareBundles.
                // The eight scaling columns are required while the version and model values may be
                // NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `OtaSettings` (`bikeSN` TEXT NOT NULL, `firmwareBundleId` INTEGER NOT NULL, `hmiHardwareVersion` TEXT, `hmiFirmwareVersion` TEXT, `autoOff` INTEGER, `batteryModel` TEXT, `batteryMcuType` INTEGER, `batteryFirmwareVersion` TEXT, `motorId` TEXT, `motorFirmwareVersion` TEXT, `accelerationResponse` INTEGER, `cadenceControl` INTEGER, `profileScalingEco` INTEGER NOT NULL, `profileScalingTrail` INTEGER NOT NULL, `profileScalingTurbo` INTEGER NOT NULL, `profileScalingSmart` INTEGER NOT NULL, `currentScalingEco` INTEGER NOT NULL, `currentScalingTrail` INTEGER NOT NULL, `currentScalingTurbo` INTEGER NOT NULL, `currentScalingSmart` INTEGER NOT NULL, PRIMARY KEY(`bikeSN`))")
                // One in-progress row per bikeSN; timestamp falls back to CURRENT_TIMESTAMP when
                // an insert leaves it out, and retryCount has no default, so it must be given.
                db.execSQL("CREATE TABLE IF NOT EXISTS `OtaInProgressUpdates` (`bikeSN` TEXT NOT NULL, `firmwareBundleId` INTEGER NOT NULL, `step` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, PRIMARY KEY(`bikeSN`))")
                // Room's own bookkeeping table, holding the schema hash it compares against on
                // every open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one row. The stored hash must
                // equal the first hash string passed to RoomOpenHelper; if the two differ, Room
                // refuses to open the file.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5fcf507ddfc2398a1728f8ff931af388')")
            }

            // Used only for destructive migration, after which Room calls createAllTables; every
            // row in every table is lost. room_master_table is not dropped here because
            // createAllTables rewrites its single row with INSERT OR REPLACE.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `Users`")
                db.execSQL("DROP TABLE IF EXISTS `KnownBikes`")
                db.execSQL("DROP TABLE IF EXISTS `UserKnownBikeXRef`")
                db.execSQL("DROP TABLE IF EXISTS `ErrorCategories`")
                db.execSQL("DROP TABLE IF EXISTS `ErrorRules`")
                db.execSQL("DROP TABLE IF EXISTS `ErrorRecords`")
                db.execSQL("DROP TABLE IF EXISTS `Presets`")
                db.execSQL("DROP TABLE IF EXISTS `FactoryPresetsRecords`")
                db.execSQL("DROP TABLE IF EXISTS `BikeSettingsEvent`")
                db.execSQL("DROP TABLE IF EXISTS `BikeSettingsXRefPreset`")
                db.execSQL("DROP TABLE IF EXISTS `BikeSettingsXRefError`")
                db.execSQL("DROP TABLE IF EXISTS `BikeSettingsXRefSmartControlRecord`")
                db.execSQL("DROP TABLE IF EXISTS `AccessPolicy`")
                db.execSQL("DROP TABLE IF EXISTS `SmartControlSettings`")
                db.execSQL("DROP TABLE IF EXISTS `SmartControlBikeTypeParams`")
                db.execSQL("DROP TABLE IF EXISTS `SmartControlRecord`")
                db.execSQL("DROP TABLE IF EXISTS `RideRecord`")
                db.execSQL("DROP TABLE IF EXISTS `ScreenSettings`")
                db.execSQL("DROP TABLE IF EXISTS `FirmwareBundles`")
                db.execSQL("DROP TABLE IF EXISTS `FirmwareComponents`")
                db.execSQL("DROP TABLE IF EXISTS `FirmwareComponentDataXRef`")
                db.execSQL("DROP TABLE IF EXISTS `FirmwaresData`")
                db.execSQL("DROP TABLE IF EXISTS `OtaSettings`")
                db.execSQL("DROP TABLE IF EXISTS `OtaInProgressUpdates`")
                // mCallbacks is read once into a local; null means the builder registered no
                // callbacks. Each callback hears about the wipe only after all tables are gone.
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onDestructiveMigration(db)
                    }
                }
            }

            // Runs after createAllTables for a new file and only forwards to the builder
            // callbacks, so code there sees the complete but empty schema and may seed rows.
            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onCreate(db)
                    }
                }
            }

            // Runs on every open, after any create or upgrade, and the order of its steps matters.
            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is stored first so that the tracker setup and the callbacks below,
                // which may run statements through this database, find a connection.
                mDatabase = db
                db.execSQL("PRAGMA foreign_keys = ON")
                // Prepares the invalidation tracker on this connection before the callbacks run,
                // so writes made by the callbacks are already recorded.
                internalInitInvalidationTracker(db)
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onOpen(db)
                    }
                }
            }

            // Removes Room's content-sync triggers for FTS tables before any migration runs, so a
            // migration that alters a table does not fire them; createAllTables declares no FTS
            // tables.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            // Left empty, since onPreMigrate removed no triggers for FTS tables of this schema
            // that would need recreating.
            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Room calls this after migrations to confirm the file matches this schema, comparing
            // each table's expected description with the one read from the file, in the same order
            // as createAllTables. The first mismatch returns a failed result whose message holds
            // both descriptions, and Room then fails the open; a valid result lets it finish.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Each Column gives the name, declared type, NOT NULL flag, position in the
                // primary key (0 when not part of it), default text and a source marker; id here
                // has position 1 of a one-column key. The map capacity only sizes the HashMap and
                // is not compared.
                val _columnsUsers: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
                _columnsUsers["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                _columnsUsers["email"] = TableInfo.Column("email", "TEXT", true, 0, null,
                        1)
                _columnsUsers["accessToken"] = TableInfo.Column("accessToken", "TEXT", true, 0, null, 1)
                _columnsUsers["issuedAt"] = TableInfo.Column("issuedAt", "INTEGER", true, 0, null, 1)
                _columnsUsers["expiresAt"] = TableInfo.Column("expiresAt", "INTEGER", true, 0, null, 1)
                _columnsUsers["tokenType"] = TableInfo.Column("tokenType", "TEXT", true, 0, null, 1)
                _columnsUsers["tokenScope"] = TableInfo.Column("tokenScope", "TEXT", true, 0, null, 1)
                _columnsUsers["refreshToken"] = TableInfo.Column("refreshToken", "TEXT", true, 0, null, 1)
                // The expected default text mirrors the DEFAULT clause in the CREATE statement, so
                // CURRENT_TIMESTAMP here and quoted texts such as "''" further down must match
                // what SQLite reports for that column.
                _columnsUsers["lastUpdated"] = TableInfo.Column("lastUpdated", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1)
                val _foreignKeysUsers: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesUsers: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                // Index entries give name, uniqueness, columns and per-column sort order; a
                // missing or differently named index after a migration makes the table comparison
                // fail.
                _indicesUsers.add(TableInfo.Index("index_Users_email", false, listOf("email"), listOf("ASC")))
                val _infoUsers: TableInfo = TableInfo("Users", _columnsUsers, _foreignKeysUsers, _indicesUsers)
                // Reads the live description of the table from the open file, for comparison with
                // the expected one built above.
                val _existingUsers: TableInfo = TableInfo.read(db, "Users")
                // The comparison covers columns, foreign keys and indices; on a mismatch the
                // method returns at once, so tables after Users are not checked and the message
                // names only this first failing table and its entity class.
                if (!_infoUsers.equals(_existingUsers)) {
                    return RoomOpenHelper.ValidationResult(false, "Users(com.dorsavia.turboconnect.db.entity.User).\n Expected:\n" + _infoUsers + "\n" + " Found:\n" + _existingUsers)
                }
                // The expected defaults for family, domain, lockFeatureStatus and autoUnlock must
                // keep the exact text of the KnownBikes CREATE statement, including quotes around
                // text defaults.
                val _columnsKnownBikes: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
                _columnsKnownBikes["address"] = TableInfo.Column("address", "TEXT", true,
                        1, null, 1)
                _columnsKnownBikes["name"] = TableInfo.Column("name", "TEXT", true, 0, null,
                        1)
                _columnsKnownBikes["bikeSN"] = TableInfo.Column("bikeSN", "TEXT", true, 0, null, 1)
                _columnsKnownBikes["bikeType"] = TableInfo.Column("bikeType", "TEXT", true, 0, null, 1)
                _columnsKnownBikes["family"] = TableInfo.Column("family", "TEXT", true, 0, "''", 1)
                _columnsKnownBikes["domain"] = TableInfo.Column("domain", "TEXT", true, 0, "''", 1)
                _columnsKnownBikes["lockFeatureStatus"] = TableInfo.Column("lockFeatureStatus", "TEXT", true, 0, "'NOT_SUPPORTED'", 1)
                _columnsKnownBikes["pin"] = TableInfo.Column("pin", "TEXT", false, 0, null, 1)
                // The expected default is the text false, exactly as written in the CREATE
                // statement, not 0.
                _columnsKnownBikes["autoUnlock"] = TableInfo.Column("autoUnlock", "INTEGER", true, 0, "false", 1)
                _columnsKnownBikes["protocolEncryptionMethod"] = TableInfo.Column("protocolEncryptionMethod", "INTEGER", true, 0, null, 1)
                _columnsKnownBikes["hmiSN"] = TableInfo.Column("hmiSN", "TEXT", false, 0, null, 1)
                _columnsKnownBikes["hmiHW"] = TableInfo.Column("hmiHW", "TEXT", false, 0, null, 1)
                _columnsKnownBikes["key"] = TableInfo.Column("key", "TEXT", false, 0, null, 1)
                val _foreignKeysKnownBikes: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesKnownBikes: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoKnownBikes: TableInfo = TableInfo("KnownBikes", _columnsKnownBikes, _foreignKeysKnownBikes, _indicesKnownBikes)
                val _existingKnownBikes: TableInfo = TableInfo.read(db, "KnownBikes")
                if (!_infoKnownBikes.equals(_existingKnownBikes)) {
                    return RoomOpenHelper.ValidationResult(false, "KnownBikes(com.dorsavia.turboconnect.db.entity.KnownBikeEntity).\n Expected:\n" + _infoKnownBikes + "\n" + " Found:\n" + _existingKnownBikes)
                }
                val _columnsUserKnownBikeXRef: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                _columnsUserKnownBikeXRef["userId"] = TableInfo.Column("userId", "INTEGER", true, 1, null, 1)
                // knownBikeId has key position 2 after userId at 1, matching PRIMARY KEY(userId,
                // knownBikeId); swapping the two positions describes a different key and fails
                // validation.
                _columnsUserKnownBikeXRef["knownBikeId"] = TableInfo.Column("knownBikeId", "TEXT", true, 2, null, 1)
                _columnsUserKnownBikeXRef["lastSeen"] = TableInfo.Column("lastSeen", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1)
                val _foreignKeysUserKnownBikeXRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                // ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE
                // action, the child columns and the parent columns; here deletes cascade from
                // Users while updates take no action.
                _foreignKeysUserKnownBikeXRef.add(TableInfo.ForeignKey("Users", "CASCADE", "NO ACTION", listOf("userId"), listOf("id")))
                _foreignKeysUserKnownBikeXRef.add(TableInfo.ForeignKey("KnownBikes", "CASCADE", "NO ACTION", listOf("knownBikeId"), listOf("address")))
                val _indicesUserKnownBikeXRef: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                _indicesUserKnownBikeXRef.add(TableInfo.Index("index_UserKnownBikeXRef_userId", false, listOf("userId"), listOf("ASC")))
                _indicesUserKnownBikeXRef.add(TableInfo.Index("index_UserKnownBikeXRef_knownBikeId", false, listOf("knownBikeId"), listOf("ASC")))
                val _infoUserKnownBikeXRef: TableInfo = TableInfo("UserKnownBikeXRef", _columnsUserKnownBikeXRef, _foreignKeysUserKnownBikeXRef, _indicesUserKnownBikeXRef)
                val _existingUserKnownBikeXRef: TableInfo = TableInfo.read(db, "UserKnownBikeXRef")
                if (!_infoUserKnownBikeXRef.equals(_existingUserKnownBikeXRef)) {
                    return RoomOpenHelper.ValidationResult(false, "UserKnownBikeXRef(com.dorsavia.turboconnect.db.entity.UserKnownBikeXRef).\n Expected:\n" + _infoUserKnownBikeXRef + "\n" + " Found:\n" + _existingUserKnownBikeXRef)
                }
                val _columnsErrorCategories: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
                _columnsErrorCategories["id"] = TableInfo.Column("id", "INTEGER",
                        true, 1, null, 1)
                _columnsErrorCategories["version"] = TableInfo.Column("version", "INTEGER", true, 0, null, 1)
                _columnsErrorCategories["errorPrefix"] = TableInfo.Column("errorPrefix", "TEXT", true, 0, null, 1)
                _columnsErrorCategories["category"] = TableInfo.Column("category", "TEXT", true, 0, null, 1)
                _columnsErrorCategories["manufacturer"] = TableInfo.Column("manufacturer", "TEXT", true, 0, null, 1)
                _columnsErrorCategories["bikeTypes"] = TableInfo.Column("bikeTypes", "TEXT", true, 0, null, 1)
                _columnsErrorCategories["type"] = TableInfo.Column("type", "TEXT", true, 0, null, 1)
                _columnsErrorCategories["description"] = TableInfo.Column("description", "TEXT", true, 0, null, 1)
                _columnsErrorCategories["bitPatternDescription"] = TableInfo.Column("bitPatternDescription", "TEXT", true, 0, null, 1)
                val _foreignKeysErrorCategories: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesErrorCategories: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                // The unique flag is true and the four columns appear in the same order as in the
                // CREATE INDEX statement, each sorted ASC; listing them in another order would be
                // a different index.
                _indicesErrorCategories.add(TableInfo.Index("category_idx", true, listOf("version", "errorPrefix", "bikeTypes", "manufacturer"), listOf("ASC", "ASC", "ASC", "ASC")))
                val _infoErrorCategories: TableInfo = TableInfo("ErrorCategories", _columnsErrorCategories, _foreignKeysErrorCategories, _indicesErrorCategories)
                val _existingErrorCategories: TableInfo = TableInfo.read(db, "ErrorCategories")
                if (!_infoErrorCategories.equals(_existingErrorCategories)) {
                    return RoomOpenHelper.ValidationResult(false, "ErrorCategories(com.dorsavia.turboconnect.db.entity.error.ErrorCategory).\n Expected:\n" + _infoErrorCategories + "\n" + " Found:\n" + _existingErrorCategories)
                }
                val _columnsErrorRules: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(21)
                _columnsErrorRules["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                _columnsErrorRules["categoryId"] = TableInfo.Column("categoryId", "INTEGER",
                        true, 0, null, 1)
                _columnsErrorRules["sbcErrorCode"] = TableInfo.Column("sbcErrorCode", "INTEGER", true, 0, null, 1)
                _columnsErrorRules["bitPattern"] = TableInfo.Column("bitPattern", "TEXT", true, 0, null, 1)
                _columnsErrorRules["manufacturerErrorCode"] = TableInfo.Column("manufacturerErrorCode", "TEXT", true, 0, null, 1)
                _columnsErrorRules["manufacturerDescription"] = TableInfo.Column("manufacturerDescription", "TEXT", true, 0, null, 1)
                _columnsErrorRules["specializedErrorCode"] = TableInfo.Column("specializedErrorCode", "TEXT", true, 0, null, 1)
                _columnsErrorRules["severity"] = TableInfo.Column("severity", "TEXT", true, 0, null, 1)
                _columnsErrorRules["userAction"] = TableInfo.Column("userAction", "TEXT", true, 0, null, 1)
                _columnsErrorRules["recurrencyLimit"] = TableInfo.Column("recurrencyLimit", "INTEGER", true, 0, null, 1)
                _columnsErrorRules["detectionInterval"] = TableInfo.Column("detectionInterval", "INTEGER", true, 0, null, 1)
                _columnsErrorRules["resetIntervalCount"] = TableInfo.Column("resetIntervalCount", "INTEGER", true, 0, null, 1)
                _columnsErrorRules["recurrencyAction"] = TableInfo.Column("recurrencyAction", "TEXT", true, 0, null, 1)
                _columnsErrorRules["serviceAction"] = TableInfo.Column("serviceAction", "TEXT", true, 0, null, 1)
                _columnsErrorRules["saveUnderRecurrencyLimit"] = TableInfo.Column("saveUnderRecurrencyLimit", "INTEGER", true, 0, null, 1)
                _columnsErrorRules["saveOverRecurrencyLimit"] = TableInfo.Column("saveOverRecurrencyLimit", "INTEGER", true, 0, null, 1)
                _columnsErrorRules["userVisibilityInterval"] = TableInfo.Column("userVisibilityInterval", "INTEGER", true, 0, null, 1)
                _columnsErrorRules["userVisibility"] = TableInfo.Column("userVisibility", "INTEGER", true, 0, null, 1)
                _columnsErrorRules["displayError"] = TableInfo.Column("displayError", "INTEGER", true, 0, null, 1)
                _columnsErrorRules["logError"] = TableInfo.Column("logError", "INTEGER", true, 0, null, 1)
                _columnsErrorRules["tbiVisibility"] = TableInfo.Column("tbiVisibility", "INTEGER", true, 0, null, 1)
                val _foreignKeysErrorRules: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                // Both actions are NO ACTION, as in the ErrorRules CREATE statement; changing only
                // one of the two places fails validation.
                _foreignKeysErrorRules.add(TableInfo.ForeignKey("ErrorCategories", "NO ACTION", "NO ACTION", listOf("categoryId"), listOf("id")))
                val _indicesErrorRules: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                _indicesErrorRules.add(TableInfo.Index("index_ErrorRules_categoryId", false, listOf("categoryId"), listOf("ASC")))
                val _infoErrorRules: TableInfo = TableInfo("ErrorRules", _columnsErrorRules, _foreignKeysErrorRules, _indicesErrorRules)
                val _existingErrorRules: TableInfo = TableInfo.read(db, "ErrorRules")
                if (!_infoErrorRules.equals(_existingErrorRules)) {
                    return RoomOpenHelper.ValidationResult(false, "ErrorRules(com.dorsavia.turboconnect.db.entity.error.ErrorRule).\n Expected:\n" + _infoErrorRules + "\n" + " Found:\n" + _existingErrorRules)
                }
                val _columnsErrorRecords: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(15)
                _columnsErrorRecords["id"] = TableInfo.Column("id", "INTEGER", true, 1,
                        null, 1)
                _columnsErrorRecords["ruleId"] = TableInfo.Column("ruleId", "INTEGER", true, 0, null, 1)
                // notNull is false because remoteBikeSettingsId is the only nullable column of
                // ErrorRecords.
                _columnsErrorRecords["remoteBikeSettingsId"] = TableInfo.Column("remoteBikeSettingsId", "INTEGER", false, 0, null,
                        1)
                _columnsErrorRecords["bikeSN"] = TableInfo.Column("bikeSN", "TEXT", true, 0, null, 1)
                _columnsErrorRecords["category"] = TableInfo.Column("category", "TEXT", true, 0, null, 1)
                _columnsErrorRecords["component"] = TableInfo.Column("component", "TEXT", true, 0, null, 1)
                _columnsErrorRecords["bitPattern"] = TableInfo.Column("bitPattern", "TEXT", true, 0, null, 1)
                _columnsErrorRecords["userVisibilityInterval"] = TableInfo.Column("userVisibilityInterval", "INTEGER", true, 0, null, 1)
                _columnsErrorRecords["occurrences"] = TableInfo.Column("occurrences", "INTEGER", true, 0, null, 1)
                _columnsErrorRecords["isResolved"] = TableInfo.Column("isResolved", "INTEGER", true, 0, null, 1)
                _columnsErrorRecords["lastOccurrence"] = TableInfo.Column("lastOccurrence", "INTEGER", true, 0, null, 1)
                _columnsErrorRecords["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
                _columnsErrorRecords["state"] = TableInfo.Column("state", "INTEGER", true, 0, null, 1)
                _columnsErrorRecords["syncState"] = TableInfo.Column("syncState", "TEXT", true, 0, "'LOCAL'", 1)
                _columnsErrorRecords["origin"] = TableInfo.Column("origin", "TEXT", true, 0, "'BROADCAST'", 1)
                val _foreignKeysErrorRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                _foreignKeysErrorRecords.add(TableInfo.ForeignKey("ErrorRules", "NO ACTION", "NO ACTION", listOf("ruleId"), listOf("id")))
                val _indicesErrorRecords: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                _indicesErrorRecords.add(TableInfo.Index("index_ErrorRecords_ruleId", false, listOf("ruleId"), listOf("ASC")))
                // Both indices are non-unique, so many records may share a rule or a remote
                // settings id.
                _indicesErrorRecords.add(TableInfo.Index("index_ErrorRecords_remoteBikeSettingsId", false, listOf("remoteBikeSettingsId"), listOf("ASC")))
                val _infoErrorRecords: TableInfo = TableInfo("ErrorRecords", _columnsErrorRecords, _foreignKeysErrorRecords, _indicesErrorRecords)
                val _existingErrorRecords: TableInfo = TableInfo.read(db, "ErrorRecords")
                if (!_infoErrorRecords.equals(_existingErrorRecords)) {
                    return RoomOpenHelper.ValidationResult(false, "ErrorRecords(com.dorsavia.turboconnect.db.entity.error.ErrorRecord).\n Expected:\n" + _infoErrorRecords + "\n" + " Found:\n" + _existingErrorRecords)
                }
                // Presets has no foreign keys or indices, so both expected sets stay empty and
                // must still equal what the file reports.
                val _columnsPresets: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
                _columnsPresets["id"] = TableInfo.Column("id", "INTEGER", true, 1, null,
                        1)
                _columnsPresets["remoteId"] = TableInfo.Column("remoteId", "INTEGER", false, 0, null, 1)
                _columnsPresets["isDeleted"] = TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1)
                _columnsPresets["bikeType"] = TableInfo.Column("bikeType", "TEXT", true, 0, null, 1)
                _columnsPresets["createAccount"] = TableInfo.Column("createAccount", "TEXT", true, 0, null, 1)
                _columnsPresets["assistMode1"] = TableInfo.Column("assistMode1", "INTEGER", false, 0, null, 1)
                _columnsPresets["assistMode2"] = TableInfo.Column("assistMode2", "INTEGER", false, 0, null, 1)
                _columnsPresets["assistMode3"] = TableInfo.Column("assistMode3", "INTEGER", false, 0, null, 1)
                _columnsPresets["motorCurrentScale1"] = TableInfo.Column("motorCurrentScale1", "INTEGER", false, 0, null, 1)
                _columnsPresets["motorCurrentScale2"] = TableInfo.Column("motorCurrentScale2", "INTEGER", false, 0, null, 1)
                _columnsPresets["motorCurrentScale3"] = TableInfo.Column("motorCurrentScale3", "INTEGER", false, 0, null, 1)
                _columnsPresets["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
                _columnsPresets["settingName"] = TableInfo.Column("settingName", "TEXT", true, 0, null, 1)
                val _foreignKeysPresets: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesPresets: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoPresets: TableInfo = TableInfo("Presets", _columnsPresets, _foreignKeysPresets, _indicesPresets)
                val _existingPresets: TableInfo = TableInfo.read(db, "Presets")
                if (!_infoPresets.equals(_existingPresets)) {
                    return RoomOpenHelper.ValidationResult(false, "Presets(com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord).\n Expected:\n" + _infoPresets + "\n" + " Found:\n" + _existingPresets)
                }
                val _columnsFactoryPresetsRecords: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
                _columnsFactoryPresetsRecords["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                // userId expects notNull false and the default text NULL, matching DEFAULT NULL in
                // the CREATE statement.
                _columnsFactoryPresetsRecords["userId"] = TableInfo.Column("userId", "INTEGER", false, 0, "NULL", 1)
                _columnsFactoryPresetsRecords["settingType"] = TableInfo.Column("settingType", "TEXT", true, 0, null, 1)
                _columnsFactoryPresetsRecords["settingName"] = TableInfo.Column("settingName", "TEXT", true, 0, null, 1)
                _columnsFactoryPresetsRecords["settingDescription"] = TableInfo.Column("settingDescription", "TEXT", true, 0, null, 1)
                _columnsFactoryPresetsRecords["bikeType"] = TableInfo.Column("bikeType", "TEXT", true, 0, null, 1)
                _columnsFactoryPresetsRecords["bikeSN"] = TableInfo.Column("bikeSN", "TEXT", false, 0, null, 1)
                _columnsFactoryPresetsRecords["jsonData"] = TableInfo.Column("jsonData", "TEXT", true, 0, null, 1)
                val _foreignKeysFactoryPresetsRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                _foreignKeysFactoryPresetsRecords.add(TableInfo.ForeignKey("Users", "CASCADE", "NO ACTION", listOf("userId"), listOf("id")))
                val _indicesFactoryPresetsRecords: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                _indicesFactoryPresetsRecords.add(TableInfo.Index("index_FactoryPresetsRecords_userId", false, listOf("userId"), listOf("ASC")))
                val _infoFactoryPresetsRecords: TableInfo = TableInfo("FactoryPresetsRecords", _columnsFactoryPresetsRecords, _foreignKeysFactoryPresetsRecords, _indicesFactoryPresetsRecords)
                val _existingFactoryPresetsRecords: TableInfo = TableInfo.read(db, "FactoryPresetsRecords")
                if (!_infoFactoryPresetsRecords.equals(_existingFactoryPresetsRecords)) {
                    return RoomOpenHelper.ValidationResult(false, "FactoryPresetsRecords(com.dorsavia.turboconnect.db.entity.bikesettings.FactoryPresetRecord).\n Expected:\n" + _infoFactoryPresetsRecords + "\n" + " Found:\n" + _existingFactoryPresetsRecords)
                }
                // The expected map must list every column the BikeSettingsEvent table has; a
                // migration that adds a column to the table without a matching entry here, or the
                // reverse, fails validation.
                val _columnsBikeSettingsEvent: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(79)
                _columnsBikeSettingsEvent["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                _columnsBikeSettingsEvent["remoteId"] = TableInfo.Column("remoteId", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["syncState"] = TableInfo.Column("syncState", "TEXT", true, 0, "'LOCAL'", 1)
                _columnsBikeSettingsEvent["syncAction"] = TableInfo.Column("syncAction", "TEXT", true, 0, "'POST'", 1)
                // bike_settings_id keeps its underscore name and expects notNull true with default
                // text 0.
                _columnsBikeSettingsEvent["bike_settings_id"] = TableInfo.Column("bike_settings_id", "INTEGER", true, 0, "0", 1)
                _columnsBikeSettingsEvent["description"] = TableInfo.Column("description", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["systemBikeType"] = TableInfo.Column("systemBikeType", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["motorOdometer"] = TableInfo.Column("motorOdometer", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1TotalChargeCycles"] = TableInfo.Column("battery1TotalChargeCycles", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1Firmware"] = TableInfo.Column("battery1Firmware", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1SerialNumber"] = TableInfo.Column("battery1SerialNumber", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1Hardware"] = TableInfo.Column("battery1Hardware", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1Health"] = TableInfo.Column("battery1Health", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1VoltageLevel"] = TableInfo.Column("battery1VoltageLevel", "REAL", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1Temperature"] = TableInfo.Column("battery1Temperature", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1ChargeLimitActive"] = TableInfo.Column("battery1ChargeLimitActive", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["motorFirmware"] = TableInfo.Column("motorFirmware", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["motorHardwareExtended"] = TableInfo.Column("motorHardwareExtended", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["motorSerialNumber"] = TableInfo.Column("motorSerialNumber", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["motorTemperature"] = TableInfo.Column("motorTemperature", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["motorMaxSpeedLimit"] = TableInfo.Column("motorMaxSpeedLimit", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["systemEbikeSerialNumber"] = TableInfo.Column("systemEbikeSerialNumber", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["systemWheelCircumference"] = TableInfo.Column("systemWheelCircumference", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["systemHmiHwVersion"] = TableInfo.Column("systemHmiHwVersion", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["systemHmiSerialNumber"] = TableInfo.Column("systemHmiSerialNumber", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["systemHmiSwVersion"] = TableInfo.Column("systemHmiSwVersion", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery2Hardware"] = TableInfo.Column("battery2Hardware", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery2SerialNumber"] = TableInfo.Column("battery2SerialNumber", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery2Firmware"] = TableInfo.Column("battery2Firmware", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["accelerationResponse"] = TableInfo.Column("accelerationResponse", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["darkMode"] = TableInfo.Column("darkMode", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["batteryBeeper"] = TableInfo.Column("batteryBeeper", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["batteryDischargeBehaviour"] = TableInfo.Column("batteryDischargeBehaviour", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["shuttle"] = TableInfo.Column("shuttle", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["overBoost"] = TableInfo.Column("overBoost", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["systemSpeedLimit"] = TableInfo.Column("systemSpeedLimit", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["systemFirmwareBundleId"] = TableInfo.Column("systemFirmwareBundleId", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1OnBikeChargeCycles"] = TableInfo.Column("battery1OnBikeChargeCycles", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["systemModelString"] = TableInfo.Column("systemModelString", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1StateOfCharge"] = TableInfo.Column("battery1StateOfCharge", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery2StateOfCharge"] = TableInfo.Column("battery2StateOfCharge", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["systemDistanceUnits"] = TableInfo.Column("systemDistanceUnits", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["hmiScreenBrightness"] = TableInfo.Column("hmiScreenBrightness", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["assistMode1"] = TableInfo.Column("assistMode1", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["assistMode2"] = TableInfo.Column("assistMode2", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["assistMode3"] = TableInfo.Column("assistMode3", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["motorCurrentScale1"] = TableInfo.Column("motorCurrentScale1", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["motorCurrentScale2"] = TableInfo.Column("motorCurrentScale2", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["motorCurrentScale3"] = TableInfo.Column("motorCurrentScale3", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["createAccount"] = TableInfo.Column("createAccount", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["sdkVersion"] = TableInfo.Column("sdkVersion", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["appVersion"] = TableInfo.Column("appVersion", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["appName"] = TableInfo.Column("appName", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["appId"] = TableInfo.Column("appId", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["appModule"] = TableInfo.Column("appModule", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["appBuildNumber"] = TableInfo.Column("appBuildNumber", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["appOs"] = TableInfo.Column("appOs", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["phoneOsVersion"] = TableInfo.Column("phoneOsVersion", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["phoneModel"] = TableInfo.Column("phoneModel", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["timestamp"] = TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["settingName"] = TableInfo.Column("settingName", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["settingType"] = TableInfo.Column("settingType", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1ProductionDate"] = TableInfo.Column("battery1ProductionDate", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1FullCapacity"] = TableInfo.Column("battery1FullCapacity", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1MaxUncharge"] = TableInfo.Column("battery1MaxUncharge", "REAL", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery1Model"] = TableInfo.Column("battery1Model", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery2ProductionDate"] = TableInfo.Column("battery2ProductionDate", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery2ChargeCycles"] = TableInfo.Column("battery2ChargeCycles", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery2OnBikeChargeCycles"] = TableInfo.Column("battery2OnBikeChargeCycles", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery2FullCapacity"] = TableInfo.Column("battery2FullCapacity", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery2Health"] = TableInfo.Column("battery2Health", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery2MaxUncharge"] = TableInfo.Column("battery2MaxUncharge", "REAL", false, 0, null, 1)
                _columnsBikeSettingsEvent["battery2Model"] = TableInfo.Column("battery2Model", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["motorReleaseTag"] = TableInfo.Column("motorReleaseTag", "TEXT", false, 0, null, 1)
                _columnsBikeSettingsEvent["motorUpdated"] = TableInfo.Column("motorUpdated", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["batteryUpdated"] = TableInfo.Column("batteryUpdated", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["extBatteryUpdated"] = TableInfo.Column("extBatteryUpdated", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["remoteUpdated"] = TableInfo.Column("remoteUpdated", "INTEGER", false, 0, null, 1)
                _columnsBikeSettingsEvent["hmiUpdated"] = TableInfo.Column("hmiUpdated", "INTEGER", false, 0, null, 1)
                // The event table declares neither foreign keys nor indices; the three link tables
                // hold the references to it.
                val _foreignKeysBikeSettingsEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesBikeSettingsEvent: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoBikeSettingsEvent: TableInfo = TableInfo("BikeSettingsEvent", _columnsBikeSettingsEvent, _foreignKeysBikeSettingsEvent, _indicesBikeSettingsEvent)
                val _existingBikeSettingsEvent: TableInfo = TableInfo.read(db, "BikeSettingsEvent")
                if (!_infoBikeSettingsEvent.equals(_existingBikeSettingsEvent)) {
                    return RoomOpenHelper.ValidationResult(false, "BikeSettingsEvent(com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord).\n Expected:\n" + _infoBikeSettingsEvent + "\n" + " Found:\n" + _existingBikeSettingsEvent)
                }
                val _columnsBikeSettingsXRefPreset: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsBikeSettingsXRefPreset["bikeSettingsEventId"] = TableInfo.Column("bikeSettingsEventId", "INTEGER", true, 1, null, 1)
                _columnsBikeSettingsXRefPreset["presetId"] = TableInfo.Column("presetId", "INTEGER", true, 2, null, 1)
                val _foreignKeysBikeSettingsXRefPreset: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                // The event side cascades and the preset side uses NO ACTION, exactly as in the
                // CREATE statement.
                _foreignKeysBikeSettingsXRefPreset.add(TableInfo.ForeignKey("BikeSettingsEvent", "CASCADE", "NO ACTION", listOf("bikeSettingsEventId"), listOf("id")))
                _foreignKeysBikeSettingsXRefPreset.add(TableInfo.ForeignKey("Presets", "NO ACTION", "NO ACTION", listOf("presetId"), listOf("id")))
                val _indicesBikeSettingsXRefPreset: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                // The presetId index is expected to be unique while the bikeSettingsEventId one is
                // not.
                _indicesBikeSettingsXRefPreset.add(TableInfo.Index("index_BikeSettingsXRefPreset_presetId", true, listOf("presetId"), listOf("ASC")))
                _indicesBikeSettingsXRefPreset.add(
                    TableInfo.Index("index_BikeSettingsXRefPreset_bikeSettingsEventId", false, listOf("bikeSettingsEventId"), listOf("ASC"))
                )
                val _infoBikeSettingsXRefPreset: TableInfo = TableInfo("BikeSettingsXRefPreset", _columnsBikeSettingsXRefPreset, _foreignKeysBikeSettingsXRefPreset, _indicesBikeSettingsXRefPreset)
                val _existingBikeSettingsXRefPreset: TableInfo = TableInfo.read(db, "BikeSettingsXRefPreset")
                if (!_infoBikeSettingsXRefPreset.equals(_existingBikeSettingsXRefPreset)) {
                    return RoomOpenHelper.ValidationResult(false, "BikeSettingsXRefPreset(com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefPreset).\n Expected:\n" + _infoBikeSettingsXRefPreset + "\n" + " Found:\n" + _existingBikeSettingsXRefPreset)
                }
                val _columnsBikeSettingsXRefError: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsBikeSettingsXRefError["bikeSettingsEventId"] = TableInfo.Column("bikeSettingsEventId", "INTEGER", true, 1, null, 1)
                _columnsBikeSettingsXRefError["errorId"] = TableInfo.Column("errorId", "INTEGER", true, 2, null, 1)
                val _foreignKeysBikeSettingsXRefError: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                _foreignKeysBikeSettingsXRefError.add(TableInfo.ForeignKey("BikeSettingsEvent", "CASCADE", "NO ACTION", listOf("bikeSettingsEventId"), listOf("id")))
                // errorId uses NO ACTION, so a linked error record cannot be deleted until the
                // link is removed.
                _foreignKeysBikeSettingsXRefError.add(TableInfo.ForeignKey("ErrorRecords", "NO ACTION", "NO ACTION", listOf("errorId"),
                        listOf("id")))
                val _indicesBikeSettingsXRefError: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                _indicesBikeSettingsXRefError.add(TableInfo.Index("index_BikeSettingsXRefError_bikeSettingsEventId", false, listOf("bikeSettingsEventId"), listOf("ASC")))
                _indicesBikeSettingsXRefError.add(TableInfo.Index("index_BikeSettingsXRefError_errorId", false, listOf("errorId"), listOf("ASC")))
                val _infoBikeSettingsXRefError: TableInfo = TableInfo("BikeSettingsXRefError", _columnsBikeSettingsXRefError, _foreignKeysBikeSettingsXRefError, _indicesBikeSettingsXRefError)
                val _existingBikeSettingsXRefError: TableInfo = TableInfo.read(db, "BikeSettingsXRefError")
                if (!_infoBikeSettingsXRefError.equals(_existingBikeSettingsXRefError)) {
                    return RoomOpenHelper.ValidationResult(false, "BikeSettingsXRefError(com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefError).\n Expected:\n" + _infoBikeSettingsXRefError + "\n" + " Found:\n" + _existingBikeSettingsXRefError)
                }
                val _columnsBikeSettingsXRefSmartControlRecord: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsBikeSettingsXRefSmartControlRecord["bikeSettingsEventId"] = TableInfo.Column("bikeSettingsEventId", "INTEGER", true, 1, null, 1)
                _columnsBikeSettingsXRefSmartControlRecord["smartControlRecordId"] = TableInfo.Column("smartControlRecordId", "INTEGER", true, 2, null, 1)
                val _foreignKeysBikeSettingsXRefSmartControlRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                _foreignKeysBikeSettingsXRefSmartControlRecord.add(TableInfo.ForeignKey("BikeSettingsEvent", "CASCADE", "NO ACTION", listOf("bikeSettingsEventId"), listOf("id")))
                _foreignKeysBikeSettingsXRefSmartControlRecord.add(TableInfo.ForeignKey("SmartControlRecord", "CASCADE", "NO ACTION", listOf("smartControlRecordId"), listOf("id")))
                val _indicesBikeSettingsXRefSmartControlRecord: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                // Unique on smartControlRecordId, matching the CREATE UNIQUE INDEX statement.
                _indicesBikeSettingsXRefSmartControlRecord.add(TableInfo.Index("index_BikeSettingsXRefSmartControlRecord_smartControlRecordId", true, listOf("smartControlRecordId"), listOf("ASC")))
                _indicesBikeSettingsXRefSmartControlRecord.add(TableInfo.Index("index_BikeSettingsXRefSmartControlRecord_bikeSettingsEventId", false, listOf("bikeSettingsEventId"), listOf("ASC")))
                val _infoBikeSettingsXRefSmartControlRecord: TableInfo = TableInfo("BikeSettingsXRefSmartControlRecord", _columnsBikeSettingsXRefSmartControlRecord, _foreignKeysBikeSettingsXRefSmartControlRecord, _indicesBikeSettingsXRefSmartControlRecord)
                val _existingBikeSettingsXRefSmartControlRecord: TableInfo = TableInfo.read(db, "BikeSettingsXRefSmartControlRecord")
                if (!_infoBikeSettingsXRefSmartControlRecord.equals(_existingBikeSettingsXRefSmartControlRecord)) {
                    return RoomOpenHelper.ValidationResult(false, "BikeSettingsXRefSmartControlRecord(com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefSmartControlRecord).\n Expected:\n" + _infoBikeSettingsXRefSmartControlRecord + "\n" + " Found:\n" + _existingBikeSettingsXRefSmartControlRecord)
                }
                val _columnsAccessPolicy: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                // key is the single primary key column of AccessPolicy, with position 1.
                _columnsAccessPolicy["key"] = TableInfo.Column("key", "TEXT", true, 1, null, 1)
                _columnsAccessPolicy["version"] = TableInfo.Column("version", "TEXT", true, 0, null, 1)
                val _foreignKeysAccessPolicy: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesAccessPolicy: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoAccessPolicy: TableInfo = TableInfo("AccessPolicy", _columnsAccessPolicy, _foreignKeysAccessPolicy, _indicesAccessPolicy)
                val _existingAccessPolicy: TableInfo = TableInfo.read(db, "AccessPolicy")
                if (!_infoAccessPolicy.equals(_existingAccessPolicy)) {
                    return RoomOpenHelper.ValidationResult(false, "AccessPolicy(com.dorsavia.turboconnect.db.entity.AccessPolicy).\n Expected:\n" + _infoAccessPolicy + "\n" + " Found:\n" + _existingAccessPolicy)
                }
                val _columnsSmartControlSettings: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(18)
                // fileVersion is position 1 of the key and the parent column for
                // SmartControlBikeTypeParams.
                _columnsSmartControlSettings["fileVersion"] = TableInfo.Column("fileVersion", "TEXT", true, 1, null, 1)
                _columnsSmartControlSettings["lastUpdatedInSeconds"] = TableInfo.Column("lastUpdatedInSeconds", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["info"] = TableInfo.Column("info", "TEXT", true, 0, null, 1)
                _columnsSmartControlSettings["description"] = TableInfo.Column("description", "TEXT", true, 0, null, 1)
                _columnsSmartControlSettings["version"] = TableInfo.Column("version", "TEXT", true, 0, null, 1)
                _columnsSmartControlSettings["expirationInterval"] = TableInfo.Column("expirationInterval", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["computingInterval"] = TableInfo.Column("computingInterval", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["timeSliderMaxValue"] = TableInfo.Column("timeSliderMaxValue", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["distanceSliderMaxValue"] = TableInfo.Column("distanceSliderMaxValue", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["movingAverageInterval"] = TableInfo.Column("movingAverageInterval", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["increaseStep"] = TableInfo.Column("increaseStep", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["decreaseStep"] = TableInfo.Column("decreaseStep", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["increaseInterval"] = TableInfo.Column("increaseInterval", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["decreaseInterval"] = TableInfo.Column("decreaseInterval", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["increaseResponseInterval"] = TableInfo.Column("increaseResponseInterval", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["decreaseResponseInterval"] = TableInfo.Column("decreaseResponseInterval", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["topAbsoluteDeviationDecrease"] = TableInfo.Column("topAbsoluteDeviationDecrease", "INTEGER", true, 0, null, 1)
                _columnsSmartControlSettings["restartInterval"] = TableInfo.Column("restartInterval", "INTEGER", true, 0, null, 1)
                val _foreignKeysSmartControlSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesSmartControlSettings: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoSmartControlSettings: TableInfo = TableInfo("SmartControlSettings", _columnsSmartControlSettings, _foreignKeysSmartControlSettings, _indicesSmartControlSettings)
                val _existingSmartControlSettings: TableInfo = TableInfo.read(db, "SmartControlSettings")
                if (!_infoSmartControlSettings.equals(_existingSmartControlSettings)) {
                    return RoomOpenHelper.ValidationResult(false, "SmartControlSettings(com.dorsavia.turboconnect.db.entity.SmartControlSetting).\n Expected:\n" + _infoSmartControlSettings + "\n" + " Found:\n" + _existingSmartControlSettings)
                }
                val _columnsSmartControlBikeTypeParams: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
                _columnsSmartControlBikeTypeParams["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                _columnsSmartControlBikeTypeParams["fileVersion"] = TableInfo.Column("fileVersion", "TEXT", true, 0, null, 1)
                _columnsSmartControlBikeTypeParams["agileId"] = TableInfo.Column("agileId", "INTEGER", false, 0, null, 1)
                _columnsSmartControlBikeTypeParams["bikeType"] = TableInfo.Column("bikeType", "TEXT", false, 0, null, 1)
                _columnsSmartControlBikeTypeParams["correctionFactor"] = TableInfo.Column("correctionFactor", "REAL", true, 0, null, 1)
                _columnsSmartControlBikeTypeParams["estimatedAverageSpeed"] = TableInfo.Column("estimatedAverageSpeed", "INTEGER", true, 0, null, 1)
                _columnsSmartControlBikeTypeParams["distance"] = TableInfo.Column("distance", "INTEGER", true, 0, null, 1)
                _columnsSmartControlBikeTypeParams["duration"] = TableInfo.Column("duration", "INTEGER", true, 0, null, 1)
                _columnsSmartControlBikeTypeParams["batteryCapacity"] = TableInfo.Column("batteryCapacity", "INTEGER", true, 0, null, 1)
                _columnsSmartControlBikeTypeParams["maxCurrentAmpere"] = TableInfo.Column("maxCurrentAmpere", "REAL", true, 0, null, 1)
                _columnsSmartControlBikeTypeParams["systemVoltageVolts"] = TableInfo.Column("systemVoltageVolts", "INTEGER", true, 0, null, 1)
                _columnsSmartControlBikeTypeParams["bikeWeight"] = TableInfo.Column("bikeWeight", "INTEGER", true, 0, null, 1)
                _columnsSmartControlBikeTypeParams["rollingResistance"] = TableInfo.Column("rollingResistance", "REAL", true, 0, null, 1)
                _columnsSmartControlBikeTypeParams["aeroDragCda"] = TableInfo.Column("aeroDragCda", "REAL", false, 0, null, 1)
                val _foreignKeysSmartControlBikeTypeParams: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                // Deletes cascade from SmartControlSettings through fileVersion on both sides.
                _foreignKeysSmartControlBikeTypeParams.add(TableInfo.ForeignKey("SmartControlSettings", "CASCADE", "NO ACTION", listOf("fileVersion"),
                        listOf("fileVersion")))
                val _indicesSmartControlBikeTypeParams: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                _indicesSmartControlBikeTypeParams.add(TableInfo.Index("index_SmartControlBikeTypeParams_fileVersion", false, listOf("fileVersion"), listOf("ASC")))
                val _infoSmartControlBikeTypeParams: TableInfo = TableInfo("SmartControlBikeTypeParams", _columnsSmartControlBikeTypeParams, _foreignKeysSmartControlBikeTypeParams, _indicesSmartControlBikeTypeParams)
                val _existingSmartControlBikeTypeParams: TableInfo = TableInfo.read(db, "SmartControlBikeTypeParams")
                if (!_infoSmartControlBikeTypeParams.equals(_existingSmartControlBikeTypeParams)) {
                    return RoomOpenHelper.ValidationResult(false, "SmartControlBikeTypeParams(com.dorsavia.turboconnect.db.entity.SmartControlBikeTypeParams).\n Expected:\n" + _infoSmartControlBikeTypeParams + "\n" + " Found:\n" + _existingSmartControlBikeTypeParams)
                }
                val _columnsSmartControlRecord: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
                _columnsSmartControlRecord["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                // The default text NULL mirrors the explicit DEFAULT NULL on the six numeric
                // columns.
                _columnsSmartControlRecord["smartControlDistanceRemaining"] = TableInfo.Column("smartControlDistanceRemaining", "INTEGER", false, 0, "NULL", 1)
                _columnsSmartControlRecord["smartControlTimeRemaining"] = TableInfo.Column("smartControlTimeRemaining", "INTEGER", false, 0, "NULL", 1)
                _columnsSmartControlRecord["smartControlElevationRemaining"] = TableInfo.Column("smartControlElevationRemaining", "INTEGER", false, 0, "NULL", 1)
                _columnsSmartControlRecord["smartControlRemainingCapacity"] = TableInfo.Column("smartControlRemainingCapacity", "INTEGER", false, 0, "NULL", 1)
                _columnsSmartControlRecord["heartRateControlMinSupport"] = TableInfo.Column("heartRateControlMinSupport", "INTEGER", false, 0, "NULL", 1)
                _columnsSmartControlRecord["heartRateControlTargetValue"] = TableInfo.Column("heartRateControlTargetValue", "INTEGER", false, 0, "NULL", 1)
                _columnsSmartControlRecord["smartControlChangeInfo"] = TableInfo.Column("smartControlChangeInfo", "TEXT", true, 0, null, 1)
                _columnsSmartControlRecord["smartControlEventType"] = TableInfo.Column("smartControlEventType", "TEXT", true, 0, null, 1)
                val _foreignKeysSmartControlRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesSmartControlRecord: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoSmartControlRecord: TableInfo = TableInfo("SmartControlRecord", _columnsSmartControlRecord, _foreignKeysSmartControlRecord, _indicesSmartControlRecord)
                val _existingSmartControlRecord: TableInfo = TableInfo.read(db, "SmartControlRecord")
                if (!_infoSmartControlRecord.equals(_existingSmartControlRecord)) {
                    return RoomOpenHelper.ValidationResult(false, "SmartControlRecord(com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlRecord).\n Expected:\n" + _infoSmartControlRecord + "\n" + " Found:\n" + _existingSmartControlRecord)
                }
                val _columnsRideRecord: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
                _columnsRideRecord["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                _columnsRideRecord["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
                _columnsRideRecord["appType"] = TableInfo.Column("appType", "TEXT", true, 0, null, 1)
                // file expects declared type BLOB and notNull true.
                _columnsRideRecord["file"] = TableInfo.Column("file", "BLOB", true, 0, null, 1)
                _columnsRideRecord["bikeSN"] = TableInfo.Column("bikeSN", "TEXT", true, 0, null, 1)
                _columnsRideRecord["lastTimestamp"] = TableInfo.Column("lastTimestamp", "INTEGER", true, 0, null, 1)
                val _foreignKeysRideRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesRideRecord: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoRideRecord: TableInfo = TableInfo("RideRecord", _columnsRideRecord, _foreignKeysRideRecord, _indicesRideRecord)
                val _existingRideRecord: TableInfo = TableInfo.read(db, "RideRecord")
                if (!_infoRideRecord.equals(_existingRideRecord)) {
                    return RoomOpenHelper.ValidationResult(false, "RideRecord(com.dorsavia.turboconnect.db.entity.RideRecord).\n Expected:\n" + _infoRideRecord + "\n" + " Found:\n" + _existingRideRecord)
                }
                val _columnsScreenSettings: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                _columnsScreenSettings["bikeType"] = TableInfo.Column("bikeType", "TEXT", true, 1, null, 1)
                _columnsScreenSettings["syncState"] = TableInfo.Column("syncState", "TEXT", true, 0, "'LOCAL'", 1)
                _columnsScreenSettings["content"] = TableInfo.Column("content", "TEXT", true, 0, null, 1)
                // userAccount holds key position 2 after bikeType at 1, although syncState and
                // content sit between them in the column list.
                _columnsScreenSettings["userAccount"] = TableInfo.Column("userAccount", "TEXT", true, 2, null, 1)
                val _foreignKeysScreenSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesScreenSettings: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoScreenSettings: TableInfo = TableInfo("ScreenSettings", _columnsScreenSettings, _foreignKeysScreenSettings, _indicesScreenSettings)
                val _existingScreenSettings: TableInfo = TableInfo.read(db, "ScreenSettings")
                if (!_infoScreenSettings.equals(_existingScreenSettings)) {
                    return RoomOpenHelper.ValidationResult(false, "ScreenSettings(com.dorsavia.turboconnect.db.entity.ScreenSettings).\n Expected:\n" + _infoScreenSettings + "\n" + " Found:\n" + _existingScreenSettings)
                }
                val _columnsFirmwareBundles: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                _columnsFirmwareBundles["firmwareBundleId"] = TableInfo.Column("firmwareBundleId", "INTEGER", true, 1, null, 1)
                _columnsFirmwareBundles["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
                _columnsFirmwareBundles["description"] = TableInfo.Column("description", "TEXT", true, 0, null, 1)
                _columnsFirmwareBundles["status"] = TableInfo.Column("status", "TEXT", true, 0, null, 1)
                val _foreignKeysFirmwareBundles: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesFirmwareBundles: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoFirmwareBundles: TableInfo = TableInfo("FirmwareBundles", _columnsFirmwareBundles, _foreignKeysFirmwareBundles, _indicesFirmwareBundles)
                val _existingFirmwareBundles: TableInfo = TableInfo.read(db, "FirmwareBundles")
                if (!_infoFirmwareBundles.equals(_existingFirmwareBundles)) {
                    return RoomOpenHelper.ValidationResult(false, "FirmwareBundles(com.dorsavia.turboconnect.db.entity.firmware.FirmwareBundle).\n Expected:\n" + _infoFirmwareBundles + "\n" + " Found:\n" + _existingFirmwareBundles)
                }
                val _columnsFirmwareComponents: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
                _columnsFirmwareComponents["componentId"] = TableInfo.Column("componentId", "INTEGER", true, 1, null, 1)
                _columnsFirmwareComponents["category"] = TableInfo.Column("category", "TEXT", true, 0, null, 1)
                _columnsFirmwareComponents["manufacturer"] = TableInfo.Column("manufacturer", "TEXT", true, 0, null, 1)
                _columnsFirmwareComponents["variant"] = TableInfo.Column("variant", "TEXT", true, 0, null, 1)
                _columnsFirmwareComponents["type"] = TableInfo.Column("type", "TEXT", true, 0, null, 1)
                // id holds key position 2 after componentId, even though four columns come between
                // them.
                _columnsFirmwareComponents["id"] = TableInfo.Column("id", "INTEGER", true, 2, null, 1)
                _columnsFirmwareComponents["version"] = TableInfo.Column("version", "TEXT", true, 0, null, 1)
                _columnsFirmwareComponents["link"] = TableInfo.Column("link", "TEXT", true, 0, null, 1)
                _columnsFirmwareComponents["description"] = TableInfo.Column("description", "TEXT", true, 0, null, 1)
                val _foreignKeysFirmwareComponents: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesFirmwareComponents: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoFirmwareComponents: TableInfo = TableInfo("FirmwareComponents", _columnsFirmwareComponents, _foreignKeysFirmwareComponents, _indicesFirmwareComponents)
                val _existingFirmwareComponents: TableInfo = TableInfo.read(db, "FirmwareComponents")
                if (!_infoFirmwareComponents.equals(_existingFirmwareComponents)) {
                    return RoomOpenHelper.ValidationResult(false, "FirmwareComponents(com.dorsavia.turboconnect.db.entity.firmware.FirmwareComponent).\n Expected:\n" + _infoFirmwareComponents + "\n" + " Found:\n" + _existingFirmwareComponents)
                }
                val _columnsFirmwareComponentDataXRef: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                _columnsFirmwareComponentDataXRef["componentId"] = TableInfo.Column("componentId", "INTEGER", true, 1, null, 1)
                _columnsFirmwareComponentDataXRef["firmwareDataId"] = TableInfo.Column("firmwareDataId", "INTEGER", true, 2, null, 1)
                _columnsFirmwareComponentDataXRef["firmwareBundleId"] = TableInfo.Column("firmwareBundleId", "INTEGER", true, 3, null, 1)
                val _foreignKeysFirmwareComponentDataXRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                _foreignKeysFirmwareComponentDataXRef.add(TableInfo.ForeignKey("FirmwareBundles", "CASCADE", "NO ACTION", listOf("firmwareBundleId"),
                        listOf("firmwareBundleId")))
                // The child columns (componentId, firmwareDataId) pair up in order with the parent
                // columns (componentId, id), so the order inside both lists must stay aligned.
                _foreignKeysFirmwareComponentDataXRef.add(TableInfo.ForeignKey("FirmwareComponents", "CASCADE", "NO ACTION", listOf("componentId", "firmwareDataId"),
                        listOf("componentId", "id")))
                val _indicesFirmwareComponentDataXRef: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                _indicesFirmwareComponentDataXRef.add(TableInfo.Index("index_FirmwareComponentDataXRef_componentId", false, listOf("componentId"), listOf("ASC")))
                _indicesFirmwareComponentDataXRef.add(TableInfo.Index("index_FirmwareComponentDataXRef_firmwareDataId", false, listOf("firmwareDataId"), listOf("ASC")))
                _indicesFirmwareComponentDataXRef.add(TableInfo.Index("index_FirmwareComponentDataXRef_firmwareBundleId", false, listOf("firmwareBundleId"), listOf("ASC")))
                val _infoFirmwareComponentDataXRef: TableInfo = TableInfo("FirmwareComponentDataXRef", _columnsFirmwareComponentDataXRef, _foreignKeysFirmwareComponentDataXRef, _indicesFirmwareComponentDataXRef)
                val _existingFirmwareComponentDataXRef: TableInfo = TableInfo.read(db, "FirmwareComponentDataXRef")
                if (!_infoFirmwareComponentDataXRef.equals(_existingFirmwareComponentDataXRef)) {
                    return RoomOpenHelper.ValidationResult(false, "FirmwareComponentDataXRef(com.dorsavia.turboconnect.db.entity.firmware.FirmwareComponentDataXRef).\n Expected:\n" + _infoFirmwareComponentDataXRef + "\n" + " Found:\n" + _existingFirmwareComponentDataXRef)
                }
                val _columnsFirmwaresData: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)
                // id is the primary key and expects the default text 0.
                _columnsFirmwaresData["id"] = TableInfo.Column("id", "INTEGER", true, 1, "0", 1)
                _columnsFirmwaresData["version"] = TableInfo.Column("version", "TEXT", true, 0, null, 1)
                _columnsFirmwaresData["category"] = TableInfo.Column("category", "TEXT", true, 0, null, 1)
                _columnsFirmwaresData["variant"] = TableInfo.Column("variant", "TEXT", true, 0, null, 1)
                _columnsFirmwaresData["hardwareVersion"] = TableInfo.Column("hardwareVersion", "TEXT", true, 0, null, 1)
                _columnsFirmwaresData["primary_fileName"] = TableInfo.Column("primary_fileName", "TEXT", true, 0, null, 1)
                _columnsFirmwaresData["primary_dataFormat"] = TableInfo.Column("primary_dataFormat", "TEXT", true, 0, null, 1)
                _columnsFirmwaresData["primary_content"] = TableInfo.Column("primary_content", "BLOB", true, 0, null, 1)
                _columnsFirmwaresData["secondary_fileName"] = TableInfo.Column("secondary_fileName", "TEXT", true, 0, null, 1)
                _columnsFirmwaresData["secondary_dataFormat"] = TableInfo.Column("secondary_dataFormat", "TEXT", true, 0, null, 1)
                _columnsFirmwaresData["secondary_content"] = TableInfo.Column("secondary_content", "BLOB", true, 0, null, 1)
                val _foreignKeysFirmwaresData: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesFirmwaresData: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoFirmwaresData: TableInfo = TableInfo("FirmwaresData", _columnsFirmwaresData, _foreignKeysFirmwaresData, _indicesFirmwaresData)
                val _existingFirmwaresData: TableInfo = TableInfo.read(db, "FirmwaresData")
                if (!_infoFirmwaresData.equals(_existingFirmwaresData)) {
                    return RoomOpenHelper.ValidationResult(false, "FirmwaresData(com.dorsavia.turboconnect.db.entity.firmware.FirmwareData).\n Expected:\n" + _infoFirmwaresData + "\n" + " Found:\n" + _existingFirmwaresData)
                }
                val _columnsOtaSettings: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(20)
                // bikeSN is the only key column, giving one OtaSettings row per bike.
                _columnsOtaSettings["bikeSN"] = TableInfo.Column("bikeSN", "TEXT", true, 1, null, 1)
                _columnsOtaSettings["firmwareBundleId"] = TableInfo.Column("firmwareBundleId", "INTEGER", true, 0, null, 1)
                _columnsOtaSettings["hmiHardwareVersion"] = TableInfo.Column("hmiHardwareVersion", "TEXT", false, 0, null, 1)
                _columnsOtaSettings["hmiFirmwareVersion"] = TableInfo.Column("hmiFirmwareVersion", "TEXT", false, 0, null, 1)
                _columnsOtaSettings["autoOff"] = TableInfo.Column("autoOff", "INTEGER", false, 0, null, 1)
                _columnsOtaSettings["batteryModel"] = TableInfo.Column("batteryModel", "TEXT", false, 0, null, 1)
                _columnsOtaSettings["batteryMcuType"] = TableInfo.Column("batteryMcuType", "INTEGER", false, 0, null, 1)
                _columnsOtaSettings["batteryFirmwareVersion"] = TableInfo.Column("batteryFirmwareVersion", "TEXT", false, 0, null, 1)
                _columnsOtaSettings["motorId"] = TableInfo.Column("motorId", "TEXT", false, 0, null, 1)
                _columnsOtaSettings["motorFirmwareVersion"] = TableInfo.Column("motorFirmwareVersion", "TEXT", false, 0, null, 1)
                _columnsOtaSettings["accelerationResponse"] = TableInfo.Column("accelerationResponse", "INTEGER", false, 0, null, 1)
                _columnsOtaSettings["cadenceControl"] = TableInfo.Column("cadenceControl", "INTEGER", false, 0, null, 1)
                _columnsOtaSettings["profileScalingEco"] = TableInfo.Column("profileScalingEco", "INTEGER", true, 0, null, 1)
                _columnsOtaSettings["profileScalingTrail"] = TableInfo.Column("profileScalingTrail", "INTEGER", true, 0, null, 1)
                _columnsOtaSettings["profileScalingTurbo"] = TableInfo.Column("profileScalingTurbo", "INTEGER", true, 0, null, 1)
                _columnsOtaSettings["profileScalingSmart"] = TableInfo.Column("profileScalingSmart", "INTEGER", true, 0, null, 1)
                _columnsOtaSettings["currentScalingEco"] = TableInfo.Column("currentScalingEco", "INTEGER", true, 0, null, 1)
                _columnsOtaSettings["currentScalingTrail"] = TableInfo.Column("currentScalingTrail", "INTEGER", true, 0, null, 1)
                _columnsOtaSettings["currentScalingTurbo"] = TableInfo.Column("currentScalingTurbo", "INTEGER", true, 0, null, 1)
                _columnsOtaSettings["currentScalingSmart"] = TableInfo.Column("currentScalingSmart", "INTEGER", true, 0, null, 1)
                val _foreignKeysOtaSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesOtaSettings: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoOtaSettings: TableInfo = TableInfo("OtaSettings", _columnsOtaSettings, _foreignKeysOtaSettings, _indicesOtaSettings)
                val _existingOtaSettings: TableInfo = TableInfo.read(db, "OtaSettings")
                if (!_infoOtaSettings.equals(_existingOtaSettings)) {
                    return RoomOpenHelper.ValidationResult(false, "OtaSettings(com.dorsavia.turboconnect.db.entity.OtaSettings).\n Expected:\n" + _infoOtaSettings + "\n" + " Found:\n" + _existingOtaSettings)
                }
                val _columnsOtaInProgressUpdates: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
                _columnsOtaInProgressUpdates["bikeSN"] = TableInfo.Column("bikeSN", "TEXT", true, 1, null, 1)
                _columnsOtaInProgressUpdates["firmwareBundleId"] = TableInfo.Column("firmwareBundleId", "INTEGER", true, 0, null, 1)
                _columnsOtaInProgressUpdates["step"] = TableInfo.Column("step", "TEXT", true, 0, null, 1)
                _columnsOtaInProgressUpdates["retryCount"] = TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1)
                // timestamp expects the default text CURRENT_TIMESTAMP, like Users.lastUpdated.
                _columnsOtaInProgressUpdates["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1)
                val _foreignKeysOtaInProgressUpdates: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesOtaInProgressUpdates: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoOtaInProgressUpdates: TableInfo = TableInfo("OtaInProgressUpdates", _columnsOtaInProgressUpdates, _foreignKeysOtaInProgressUpdates, _indicesOtaInProgressUpdates)
                val _existingOtaInProgressUpdates: TableInfo = TableInfo.read(db, "OtaInProgressUpdates")
                if (!_infoOtaInProgressUpdates.equals(_existingOtaInProgressUpdates)) {
                    return RoomOpenHelper.ValidationResult(false, "OtaInProgressUpdates(com.dorsavia.turboconnect.db.entity.OtaInProgressUpdate).\n Expected:\n" + _infoOtaInProgressUpdates + "\n" + " Found:\n" + _existingOtaInProgressUpdates)
                }
                // Reached only when all 24 tables match their expected descriptions.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "5fcf507ddfc2398a1728f8ff931af388", "38063df3fd0e84841515b151d2c9b496")
        // The file name comes from config; per the SupportSQLiteOpenHelper contract a null name
        // gives an in-memory database. The callback must be the RoomOpenHelper built above, so
        // that version handling, validation and the identity check run.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build()
        // The factory from the builder picks the concrete helper implementation; this method only
        // configures it and never opens the file.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Maps each DAO interface to the converter classes its implementation says it needs; Room
     * checks this map at setup against the converters given to the builder, so a missing converter
     * shows up as an error rather than at query time.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = mapOf(
        KnownBikesDao::class.java to KnownBikesDao_Impl.getRequiredConverters(),
            UserDao::class.java to UserDao_Impl.getRequiredConverters(),
            ErrorCategoryDao::class.java to ErrorCategoryDao_Impl.getRequiredConverters(),
            ErrorRuleDao::class.java to ErrorRuleDao_Impl.getRequiredConverters(),
            DBConnectorDao::class.java to DBConnectorDao_Impl.getRequiredConverters(),
            UserKnownBikesDao::class.java to UserKnownBikesDao_Impl.getRequiredConverters(),
            ErrorRecordDao::class.java to ErrorRecordDao_Impl.getRequiredConverters(),
            PresetsDao::class.java to PresetsDao_Impl.getRequiredConverters(),
            FactoryPresetsDao::class.java to FactoryPresetsDao_Impl.getRequiredConverters(),
            BikeSettingsEventDao::class.java to BikeSettingsEventDao_Impl.getRequiredConverters(),
            BikeSettingsEventWithPresetDao::class.java to BikeSettingsEventWithPresetDao_Impl.getRequiredConverters(),
            BikeSettingsWithErrorsDao::class.java to BikeSettingsWithErrorsDao_Impl.getRequiredConverters(),
            AccessPolicyDao::class.java to AccessPolicyDao_Impl.getRequiredConverters(),
            SmartControlSettingDao::class.java to SmartControlSettingDao_Impl.getRequiredConverters(),
            SmartControlBikeTypeParamsDao::class.java to SmartControlBikeTypeParamsDao_Impl.getRequiredConverters(),
            BikeSettingsXRefSmartControlDao::class.java to BikeSettingsXRefSmartControlDao_Impl.getRequiredConverters(),
            SmartControlRecordDao::class.java to SmartControlRecordDao_Impl.getRequiredConverters(),
            RideRecordDao::class.java to RideRecordDao_Impl.getRequiredConverters(),
            ScreenSettingsDao::class.java to ScreenSettingsDao_Impl.getRequiredConverters(),
            FirmwareBundleDao::class.java to FirmwareBundleDao_Impl.getRequiredConverters(),
            FirmwareDataDao::class.java to FirmwareDataDao_Impl.getRequiredConverters(),
            OtaSettingsDao::class.java to OtaSettingsDao_Impl.getRequiredConverters(),
            OtaInProgressUpdatesDao::class.java to OtaInProgressUpdatesDao_Impl.getRequiredConverters()
    )

    /**
     * No AutoMigrationSpec classes are required, so the returned set is empty and the builder
     * needs no spec instances.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecs: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecs
    }

    /**
     * Returns the migration objects in the order they are added; some classes appear several times
     * with different constructor arguments, as with OtaTablesMigration(0) and
     * OtaTablesMigration(1), and each call builds new instances.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
        _autoMigrations.add(Migration13To14())
        _autoMigrations.add(SchemaMigration())
        _autoMigrations.add(SelectableMigration(0))
        _autoMigrations.add(OtaTablesMigration(0))
        _autoMigrations.add(KnownBikesMigration())
        _autoMigrations.add(SchemaMigrationGroup(1))
        _autoMigrations.add(VersionMigration(0))
        _autoMigrations.add(BikeSettingsEventMigration())
        _autoMigrations.add(OtaTablesMigration(1))
        _autoMigrations.add(SchemaMigrationSet(1))
        _autoMigrations.add(SchemaMigrationGroup(2))
        _autoMigrations.add(VersionMigration(1))
        _autoMigrations.add(SelectableMigration(1))
        _autoMigrations.add(RegisteredBikeDropMigration())
        _autoMigrations.add(SchemaMigrationSet(2))
        _autoMigrations.add(SchemaMigrationGroup(3))
        _autoMigrations.add(VersionMigration(2))
        _autoMigrations.add(SelectableMigration(2))
        return _autoMigrations
    }

    /**
     * Empties every table but keeps the schema, inside one transaction, then shrinks the file.
     */
    public override fun clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // since deleting all rows and vacuuming can take long.
        super.assertNotMainThread()
        // Takes the writable connection directly; the DELETE statements run on it inside the
        // transaction begun next.
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // Beginning the transaction through the database rather than the raw connection lets
            // Room's invalidation tracker see these writes when it ends, so observers of every
            // table are told it changed.
            super.beginTransaction()
            // Defers foreign key checks until commit, when every table is empty, so the DELETE
            // order below does not have to follow parent-child order; cascading deletes still
            // happen at once.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            // Deleting Users first also cascades to its UserKnownBikeXRef and
            // FactoryPresetsRecords rows, so the later deletes there find fewer rows.
            _db.execSQL("DELETE FROM `Users`")
            _db.execSQL("DELETE FROM `KnownBikes`")
            _db.execSQL("DELETE FROM `UserKnownBikeXRef`")
            // ErrorRules is emptied before ErrorCategories and before ErrorRecords, which still
            // refer to it with NO ACTION; without the deferred checks this statement would fail as
            // soon as any error record pointed at a rule.
            _db.execSQL("DELETE FROM `ErrorRules`")
            _db.execSQL("DELETE FROM `ErrorCategories`")
            _db.execSQL("DELETE FROM `BikeSettingsXRefError`")
            _db.execSQL("DELETE FROM `ErrorRecords`")
            _db.execSQL("DELETE FROM `Presets`")
            _db.execSQL("DELETE FROM `FactoryPresetsRecords`")
            _db.execSQL("DELETE FROM `BikeSettingsEvent`")
            _db.execSQL("DELETE FROM `BikeSettingsXRefPreset`")
            _db.execSQL("DELETE FROM `BikeSettingsXRefSmartControlRecord`")
            _db.execSQL("DELETE FROM `AccessPolicy`")
            _db.execSQL("DELETE FROM `SmartControlSettings`")
            _db.execSQL("DELETE FROM `SmartControlBikeTypeParams`")
            _db.execSQL("DELETE FROM `SmartControlRecord`")
            _db.execSQL("DELETE FROM `RideRecord`")
            _db.execSQL("DELETE FROM `ScreenSettings`")
            _db.execSQL("DELETE FROM `FirmwareBundles`")
            _db.execSQL("DELETE FROM `FirmwareComponents`")
            _db.execSQL("DELETE FROM `FirmwareComponentDataXRef`")
            _db.execSQL("DELETE FROM `FirmwaresData`")
            _db.execSQL("DELETE FROM `OtaSettings`")
            _db.execSQL("DELETE FROM `OtaInProgressUpdates`")
            // Marks the transaction for commit; if any DELETE throws, this line is skipped and
            // endTransaction rolls everything back, leaving all tables as they were.
            super.setTransactionSuccessful()
        } finally {
            // Commits or rolls back; the deferred foreign key checks run at commit and pass
            // because every table is empty by then.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped when the caller had an
            // outer transaction open and endTransaction only closed the nested level.
            if (!_db.inTransaction()) {
                // Rebuilds the file to give back the space freed by the deletes.
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Each DAO getter returns the single lazily built instance from its field, so reading
     * knownBikesDao twice yields the same object.
     */
    public override val knownBikesDao: KnownBikesDao
            get() = _knownBikesDao

    public override val userDao: UserDao
            get() = _userDao

    public override val errorCategoryDao: ErrorCategoryDao
            get() = _errorCategoryDao

    public override val errorRuleDao: ErrorRuleDao
            get() = _errorRuleDao

    public override val dbConnectorDao: DBConnectorDao
            get() = _dbConnectorDao

    public override val userKnownBikesDao: UserKnownBikesDao
            get() = _userKnownBikesDao

    public override val errorRecordDao: ErrorRecordDao
            get() = _errorRecordDao

    public override val presetsDao: PresetsDao
            get() = _presetsDao

    public override val factoryPresetsDao: FactoryPresetsDao
            get() = _factoryPresetsDao

    public override val bikeSettingsEventDao: BikeSettingsEventDao
            get() = _bikeSettingsEventDao

    /**
     * The property name differs from its field: bikeSettingsEventPresetDao returns
     * _bikeSettingsEventWithPresetDao, so search by type when tracing its use.
     */
    public override val bikeSettingsEventPresetDao: BikeSettingsEventWithPresetDao
            get() = _bikeSettingsEventWithPresetDao

    /**
     * Returns _bikeSettingsWithErrorsDao under the name bikeSettingsEventErrorDao.
     */
    public override val bikeSettingsEventErrorDao: BikeSettingsWithErrorsDao
            get() = _bikeSettingsWithErrorsDao

    public override val accessPolicyDao: AccessPolicyDao
            get() = _accessPolicyDao

    public override val smartControlSettingDao: SmartControlSettingDao
            get() = _smartControlSettingDao

    public override val smartControlBikeTypeParamsDao: SmartControlBikeTypeParamsDao
            get() = _smartControlBikeTypeParamsDao

    /**
     * The property name ends in Record, but it returns the BikeSettingsXRefSmartControlDao held in
     * _bikeSettingsXRefSmartControlDao.
     */
    public override val bikeSettingsXRefSmartControlRecord: BikeSettingsXRefSmartControlDao
            get() = _bikeSettingsXRefSmartControlDao

    public override val smartControlRecordDao: SmartControlRecordDao
            get() = _smartControlRecordDao

    public override val rideRecordDao: RideRecordDao
            get() = _rideRecordDao

    public override val screenSettingsDao: ScreenSettingsDao
            get() = _screenSettingsDao

    public override val firmwareBundleDao: FirmwareBundleDao
            get() = _firmwareBundleDao

    public override val firmwareDataDao: FirmwareDataDao
            get() = _firmwareDataDao

    public override val otaSettingsDao: OtaSettingsDao
            get() = _otaSettingsDao

    public override val otaInProgressUpdatesDao: OtaInProgressUpdatesDao
            get() = _otaInProgressUpdatesDao
}
