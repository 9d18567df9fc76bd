package com.dorsavia.android.database

import app.activity.db.ActivityDao
import activity.ActivityDaoImpl
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.bikeservice.db.BikeServiceDao
import app.bikeservice.db.BikeServiceDaoImpl
import data.errorevents.BikeErrorDao
import data.errorevents.BikeErrorDaoImpl
import app.infocard.InfoCardDao
import app.infocard.InfoCardDaoImpl
import k2.a_2.a_3

class AppDatabase_Impl : AppDatabase() {

    /**
     * The table names listed here are the ones whose writes notify observers. A table added to the
     * schema but not listed here would never trigger refreshes of observing queries.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // There are no FTS shadow tables and no views, so both maps are empty.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, shadowTablesMap, viewTables, "CompletedRide", "BikeErrorEvents", "InfoCard", "BikeServiceEntity")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openHelper = config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(RoomOpenHelper(config, object : RoomOpenHelper.Delegate(23) {
                // This runs before any migration step on an existing file.
                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    f1.d_2.t(db)
                }

                // Every statement uses IF NOT EXISTS so that rerunning it on a partially created
                // file does not throw.
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        ("CREATE TABLE IF NOT EXISTS `CompletedRide` "
                                + "(`originalFitFileId` INTEGER NOT NULL, "
                                + "`processedFitFileId` INTEGER, "
                                + "`timestamp` TEXT NOT NULL, "
                                + "`fileUploadState` TEXT NOT NULL, "
                                + "`distanceInMeters` REAL, "
                                + "`movingTimeInSeconds` INTEGER, "
                                + "`elevationGainInMeters` REAL, "
                                + "`averageCadence` INTEGER, "
                                + "`name` TEXT, "
                                + "`bikeName` TEXT, "
                                + "`bikeUuid` TEXT, "
                                + "`bikeAvatar` TEXT, "
                                + "`rawFitFile` TEXT, "
                                + "`batteryUsed` INTEGER, "
                                + "`totalTimeInSeconds` INTEGER, "
                                + "`calories` INTEGER, "
                                + "`elevationLossInMeters` REAL, "
                                + "`avgSpeedInKph` REAL, "
                                + "`maxSpeedInKph` REAL, "
                                + "`avgRiderPower` INTEGER, "
                                + "`adjustedRiderPower` INTEGER, "
                                + "`maxRiderPower` INTEGER, "
                                + "`avgMotorPower` INTEGER, "
                                + "`max30sPower` INTEGER, "
                                + "`max1mPower` INTEGER, "
                                + "`max5mPower` INTEGER, "
                                + "`max20mPower` INTEGER, "
                                + "`avgHeartRate` INTEGER, "
                                + "`maxHeartRate` INTEGER, "
                                + "`maxCadence` INTEGER, "
                                + "`ecoPercentage` REAL, "
                                + "`trailPercentage` REAL, "
                                + "`turboPercentage` REAL, "
                                + "`assistOffPercentage` REAL, "
                                + "`smartPercentage` REAL, "
                                + "`microPercentage` REAL, "
                                + "PRIMARY KEY(`originalFitFileId`))")
                    )
                    db.execSQL(
                        ("CREATE TABLE IF NOT EXISTS `BikeErrorEvents` "
                                + "(`id` INTEGER NOT NULL, "
                                + "`firstOccurrence` TEXT NOT NULL, "
                                + "`lastOccurrence` TEXT NOT NULL, "
                                + "`component` TEXT NOT NULL, "
                                + "`visibilityInterval` INTEGER NOT NULL, "
                                + "`severity` TEXT NOT NULL, "
                                + "`userAction` TEXT NOT NULL DEFAULT '', "
                                + "`serialNumber` TEXT NOT NULL, "
                                + "PRIMARY KEY(`id`))")
                    )
                    db.execSQL(
                        ("CREATE TABLE IF NOT EXISTS `InfoCard` "
                                + "(`serialNumber` TEXT NOT NULL, "
                                + "`cardKey` TEXT NOT NULL, "
                                + "`priority` INTEGER NOT NULL, "
                                + "`creationDate` TEXT NOT NULL, "
                                + "`cardExtraKey` TEXT NOT NULL, "
                                + "`isDismissed` INTEGER NOT NULL, "
                                + "PRIMARY KEY(`serialNumber`, `cardKey`))")
                    )
                    db.execSQL(
                        ("CREATE TABLE IF NOT EXISTS `BikeServiceEntity` "
                                + "(`id` INTEGER NOT NULL, "
                                + "`bikeSN` TEXT NOT NULL, "
                                + "`name` TEXT NOT NULL, "
                                + "`status` TEXT NOT NULL, "
                                + "`type` TEXT, "
                                + "`dueDate` TEXT, "
                                + "`completionDate` TEXT, "
                                + "`requirement` TEXT, "
                                + "`moreInfo` TEXT, "
                                + "`howToPrepare` TEXT, "
                                + "`whatToExpect` TEXT, "
                                + "`mcDisplayOption` TEXT NOT NULL, "
                                + "`pdfReportLocation` TEXT, "
                                + "`updateDate` TEXT, "
                                + "PRIMARY KEY(`id`))")
                    )
                    // This is the bookkeeping table that holds the identity hash. Its single row
                    // uses the fixed id 42, and INSERT OR REPLACE keeps it at one row.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // The hash written here must stay identical to the first hash passed to
                    // RoomOpenHelper below. On open, the stored value is compared with the
                    // expected one, and a mismatch is treated as a schema change. Change both
                    // together, or neither.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7dacf8ec04f79aa32fd59022b2ea59c9')")
                }

                // Used for destructive migration. The tables are dropped first, then every
                // registered callback is told, so callbacks observe an already emptied schema.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `CompletedRide`")
                    db.execSQL("DROP TABLE IF EXISTS `BikeErrorEvents`")
                    db.execSQL("DROP TABLE IF EXISTS `InfoCard`")
                    db.execSQL("DROP TABLE IF EXISTS `BikeServiceEntity`")
                    // The callback list may be null when none were registered. The size is read
                    // once, so callbacks added during the loop are not invoked.
                    if (mCallbacks != null) {
                        var _i = 0
                        val _size = mCallbacks!!.size
                        while (_i < _size) {
                            mCallbacks!![_i].onDestructiveMigration(db)
                            ++_i
                        }
                    }
                }

                override fun onCreate(db: SupportSQLiteDatabase) {
                    if (mCallbacks != null) {
                        var _i = 0
                        val _size = mCallbacks!!.size
                        while (_i < _size) {
                            mCallbacks!![_i].onCreate(db)
                            ++_i
                        }
                    }
                }

                // The database handle is stored and invalidation tracking is set up before
                // callbacks run, so a callback that queries or observes tables sees a working
                // tracker.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    if (mCallbacks != null) {
                        var _i = 0
                        val _size = mCallbacks!!.size
                        while (_i < _size) {
                            mCallbacks!![_i].onOpen(db)
                            ++_i
                        }
                    }
                }

                override fun e() {}
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // The entries here must mirror the CompletedRide DDL in createAllTables column
                    // for column. Editing one without the other makes every open fail validation.
                    // The capacity 36 equals the column count.
                    val _columnsCompletedRide = HashMap<String, a_3>(36)
                    // Here 1 marks originalFitFileId as the sole primary-key column. Every other
                    // column uses 0, and nullability follows the NOT NULL clauses in the DDL.
                    _columnsCompletedRide["originalFitFileId"] = a_3("originalFitFileId", "INTEGER", true, 1, null, 1)
                    _columnsCompletedRide["processedFitFileId"] = a_3("processedFitFileId", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["timestamp"] = a_3("timestamp", "TEXT", true, 0, null, 1)
                    _columnsCompletedRide["fileUploadState"] = a_3("fileUploadState", "TEXT", true, 0, null, 1)
                    _columnsCompletedRide["distanceInMeters"] = a_3("distanceInMeters", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["movingTimeInSeconds"] = a_3("movingTimeInSeconds", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["elevationGainInMeters"] = a_3("elevationGainInMeters", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["averageCadence"] = a_3("averageCadence", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["name"] = a_3("name", "TEXT", false, 0, null, 1)
                    _columnsCompletedRide["bikeName"] = a_3("bikeName", "TEXT", false, 0, null, 1)
                    _columnsCompletedRide["bikeUuid"] = a_3("bikeUuid", "TEXT", false, 0, null, 1)
                    _columnsCompletedRide["bikeAvatar"] = a_3("bikeAvatar", "TEXT", false, 0, null, 1)
                    _columnsCompletedRide["rawFitFile"] = a_3("rawFitFile", "TEXT", false, 0, null, 1)
                    _columnsCompletedRide["batteryUsed"] = a_3("batteryUsed", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["totalTimeInSeconds"] = a_3("totalTimeInSeconds", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["calories"] = a_3("calories", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["elevationLossInMeters"] = a_3("elevationLossInMeters", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["avgSpeedInKph"] = a_3("avgSpeedInKph", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["maxSpeedInKph"] = a_3("maxSpeedInKph", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["avgRiderPower"] = a_3("avgRiderPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["adjustedRiderPower"] = a_3("adjustedRiderPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["maxRiderPower"] = a_3("maxRiderPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["avgMotorPower"] = a_3("avgMotorPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["max30sPower"] = a_3("max30sPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["max1mPower"] = a_3("max1mPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["max5mPower"] = a_3("max5mPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["max20mPower"] = a_3("max20mPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["avgHeartRate"] = a_3("avgHeartRate", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["maxHeartRate"] = a_3("maxHeartRate", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["maxCadence"] = a_3("maxCadence", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["ecoPercentage"] = a_3("ecoPercentage", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["trailPercentage"] = a_3("trailPercentage", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["turboPercentage"] = a_3("turboPercentage", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["assistOffPercentage"] = a_3("assistOffPercentage", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["smartPercentage"] = a_3("smartPercentage", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["microPercentage"] = a_3("microPercentage", "REAL", false, 0, null, 1)
                    val _foreignKeysCompletedRide = HashSet<Nothing>(0)
                    val _indicesCompletedRide = HashSet<Nothing>(0)
                    val _infoCompletedRide = k2.a_2(
                        "CompletedRide", _columnsCompletedRide, _foreignKeysCompletedRide,
                        _indicesCompletedRide
                    )
                    val _existingCompletedRide = k2.a_2.a(db, "CompletedRide")
                    // The expected description is built from the column map, foreign keys and
                    // indices above, then compared with what the opened file actually holds. Any
                    // difference in a column's type, nullability, primary-key position or default
                    // makes validation fail, and the message shows both sides.
                    if (!_infoCompletedRide.equals(_existingCompletedRide)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "CompletedRide(com.dorsavia.android.database.completedride.CompletedRideEntity).\n"
                                    + " Expected:\n" + _infoCompletedRide + "\n"
                                    + " Found:\n" + _existingCompletedRide
                        )
                    }

                    val _columnsBikeErrorEvents = HashMap<String, a_3>(8)
                    _columnsBikeErrorEvents["id"] = a_3("id", "INTEGER", true, 1, null, 1)
                    _columnsBikeErrorEvents["firstOccurrence"] = a_3("firstOccurrence", "TEXT", true, 0, null, 1)
                    _columnsBikeErrorEvents["lastOccurrence"] = a_3("lastOccurrence", "TEXT", true, 0, null, 1)
                    _columnsBikeErrorEvents["component"] = a_3("component", "TEXT", true, 0, null, 1)
                    _columnsBikeErrorEvents["visibilityInterval"] = a_3("visibilityInterval", "INTEGER", true, 0, null, 1)
                    _columnsBikeErrorEvents["severity"] = a_3("severity", "TEXT", true, 0, null, 1)
                    // The default "''" must match the DEFAULT '' in the BikeErrorEvents DDL
                    // textually, quotes included, because defaults are compared as strings.
                    _columnsBikeErrorEvents["userAction"] = a_3("userAction", "TEXT", true, 0, "''", 1)
                    _columnsBikeErrorEvents["serialNumber"] = a_3("serialNumber", "TEXT", true, 0, null, 1)
                    val _foreignKeysBikeErrorEvents = HashSet<Nothing>(0)
                    val _indicesBikeErrorEvents = HashSet<Nothing>(0)
                    val _infoBikeErrorEvents = k2.a_2(
                        "BikeErrorEvents", _columnsBikeErrorEvents, _foreignKeysBikeErrorEvents,
                        _indicesBikeErrorEvents
                    )
                    val _existingBikeErrorEvents = k2.a_2.a(db, "BikeErrorEvents")
                    if (!_infoBikeErrorEvents.equals(_existingBikeErrorEvents)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "BikeErrorEvents(com.dorsavia.android.database.bike.error_event.BikeErrorEventEntity).\n"
                                    + " Expected:\n" + _infoBikeErrorEvents + "\n"
                                    + " Found:\n" + _existingBikeErrorEvents
                        )
                    }

                    val _columnsInfoCard = HashMap<String, a_3>(6)
                    // InfoCard has a composite key. serialNumber is key position 1 and cardKey is
                    // position 2, matching PRIMARY KEY(`serialNumber`, `cardKey`). Swapping the
                    // positions fails validation.
                    _columnsInfoCard["serialNumber"] = a_3("serialNumber", "TEXT", true, 1, null, 1)
                    _columnsInfoCard["cardKey"] = a_3("cardKey", "TEXT", true, 2, null, 1)
                    _columnsInfoCard["priority"] = a_3("priority", "INTEGER", true, 0, null, 1)
                    _columnsInfoCard["creationDate"] = a_3("creationDate", "TEXT", true, 0, null, 1)
                    _columnsInfoCard["cardExtraKey"] = a_3("cardExtraKey", "TEXT", true, 0, null, 1)
                    _columnsInfoCard["isDismissed"] = a_3("isDismissed", "INTEGER", true, 0, null, 1)
                    val _foreignKeysInfoCard = HashSet<Nothing>(0)
                    val _indicesInfoCard = HashSet<Nothing>(0)
                    val _infoInfoCard = k2.a_2(
                        "InfoCard", _columnsInfoCard, _foreignKeysInfoCard, _indicesInfoCard
                    )
                    val _existingInfoCard = k2.a_2.a(db, "InfoCard")
                    if (!_infoInfoCard.equals(_existingInfoCard)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "InfoCard(com.dorsavia.android.database.info_card.InfoCardEntity).\n"
                                    + " Expected:\n" + _infoInfoCard + "\n"
                                    + " Found:\n" + _existingInfoCard
                        )
                    }

                    val _columnsBikeServiceEntity = HashMap<String, a_3>(14)
                    _columnsBikeServiceEntity["id"] = a_3("id", "INTEGER", true, 1, null, 1)
                    _columnsBikeServiceEntity["bikeSN"] = a_3("bikeSN", "TEXT", true, 0, null, 1)
                    _columnsBikeServiceEntity["name"] = a_3("name", "TEXT", true, 0, null, 1)
                    _columnsBikeServiceEntity["status"] = a_3("status", "TEXT", true, 0, null, 1)
                    _columnsBikeServiceEntity["type"] = a_3("type", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["dueDate"] = a_3("dueDate", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["completionDate"] = a_3("completionDate", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["requirement"] = a_3("requirement", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["moreInfo"] = a_3("moreInfo", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["howToPrepare"] = a_3("howToPrepare", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["whatToExpect"] = a_3("whatToExpect", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["mcDisplayOption"] = a_3("mcDisplayOption", "TEXT", true, 0, null, 1)
                    _columnsBikeServiceEntity["pdfReportLocation"] = a_3("pdfReportLocation", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["updateDate"] = a_3("updateDate", "TEXT", false, 0, null, 1)
                    val _foreignKeysBikeServiceEntity = HashSet<Nothing>(0)
                    val _indicesBikeServiceEntity = HashSet<Nothing>(0)
                    val _infoBikeServiceEntity = k2.a_2(
                        "BikeServiceEntity", _columnsBikeServiceEntity, _foreignKeysBikeServiceEntity,
                        _indicesBikeServiceEntity
                    )
                    val _existingBikeServiceEntity = k2.a_2.a(db, "BikeServiceEntity")
                    if (!_infoBikeServiceEntity.equals(_existingBikeServiceEntity)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "BikeServiceEntity(com.dorsavia.android.database.bike.service.BikeServiceEntity).\n"
                                    + " Expected:\n" + _infoBikeServiceEntity + "\n"
                                    + " Found:\n" + _existingBikeServiceEntity
                        )
                    }
                    // This point is reached only when all four tables matched. The first mismatch
                    // returns early, so later tables are not checked once one fails.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            }, "7dacf8ec04f79aa32fd59022b2ea59c9", "f1794b3a4daf150f8667e15e52566521"))
            .build())
        return openHelper
    }

    /**
     * Every DAO maps to an empty list, so none of them needs a type converter supplied at build
     * time.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap[InfoCardDao::class.java] = listOf()
        _typeConvertersMap[ActivityDao::class.java] = listOf()
        _typeConvertersMap[BikeErrorDao::class.java] = listOf()
        _typeConvertersMap[BikeServiceDao::class.java] = listOf()
        return _typeConvertersMap
    }

    /**
     * No automatic migrations are declared. Upgrades between versions rely on manually supplied
     * migrations or on destructive fallback.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out j2.a_2>, j2.a_2>): List<j2.b_2> {
        return listOf()
    }

    /**
     * The set is empty, which matches the empty migration list above.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out j2.a_2>> {
        val _autoMigrationSpecsSet = HashSet<Class<out j2.a_2>>()
        return _autoMigrationSpecsSet
    }

    override fun clearAllTables() {
        // Wiping and vacuuming every table is blocking disk work, so this refuses to run on the
        // main thread.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            // All four deletes commit together or not at all. If one fails,
            // setTransactionSuccessful is never reached and endTransaction rolls the rest back.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `CompletedRide`")
            _db.execSQL("DELETE FROM `BikeErrorEvents`")
            _db.execSQL("DELETE FROM `InfoCard`")
            _db.execSQL("DELETE FROM `BikeServiceEntity`")
            super.setTransactionSuccessful()
        } finally {
            // The transaction is ended before the checkpoint and VACUUM. SQLite refuses VACUUM
            // inside a transaction, and the WAL must be folded into the main file first so the
            // freed pages can be reclaimed.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // A caller may already hold an outer transaction on this connection. In that case
            // endTransaction only closes the nested level, so VACUUM is skipped rather than left
            // to throw.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    @Volatile
    lateinit var completedRideDao: InfoCardDaoImpl

    /**
     * This uses double-checked lazy creation. The fast path skips locking once the instance
     * exists, and the second check inside the lock stops two racing callers from each building
     * one. Every caller then gets the same instance.
     */
    override fun getSettingsDao(): InfoCardDao {
        if (::completedRideDao.isInitialized) {
            return completedRideDao
        } else {
            synchronized(this) {
                if (!::completedRideDao.isInitialized) {
                    completedRideDao = InfoCardDaoImpl(this)
                }
                return completedRideDao
            }
        }
    }

    @Volatile
    lateinit var bikeErrorEventDao: ActivityDaoImpl

    /**
     * This follows the same double-checked pattern as getSettingsDao, locking on this database.
     */
    override fun getRideDao(): ActivityDao {
        if (::bikeErrorEventDao.isInitialized) {
            return bikeErrorEventDao
        } else {
            synchronized(this) {
                if (!::bikeErrorEventDao.isInitialized) {
                    bikeErrorEventDao = ActivityDaoImpl(this)
                }
                return bikeErrorEventDao
            }
        }
    }

    @Volatile
    lateinit var infoCardDao: BikeErrorDaoImpl

    /**
     * This follows the same double-checked pattern, and only one instance is ever stored in the
     * field.
     */
    override fun getBikeDao(): BikeErrorDao {
        if (::infoCardDao.isInitialized) {
            return infoCardDao
        } else {
            synchronized(this) {
                if (!::infoCardDao.isInitialized) {
                    infoCardDao = BikeErrorDaoImpl(this)
                }
                return infoCardDao
            }
        }
    }

    @Volatile
    lateinit var bikeServiceDao: BikeServiceDaoImpl

    /**
     * This follows the same double-checked pattern. Creation happens at most once per database
     * object.
     */
    override fun getSessionDao(): BikeServiceDao {
        if (::bikeServiceDao.isInitialized) {
            return bikeServiceDao
        } else {
            synchronized(this) {
                if (!::bikeServiceDao.isInitialized) {
                    bikeServiceDao = BikeServiceDaoImpl(this)
                }
                return bikeServiceDao
            }
        }
    }
}
