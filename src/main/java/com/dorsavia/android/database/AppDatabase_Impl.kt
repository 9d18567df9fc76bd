/*
 * Defines the Room database for four tables: CompletedRide, BikeErrorEvents, InfoCard and
 * BikeServiceEntity. createOpenHelper gives Room a delegate that creates, drops, opens and
 * validates that schema at version 23. createInvalidationTracker watches the same four tables so
 * observers are told when they change. The four DAO getters each build one implementation lazily
 * and then hand that same instance to every caller. The table list must agree across
 * createAllTables, dropAllTables, onValidateSchema, the tracker and clearAllTables, so adding or
 * renaming a table means editing all five.
 */
package com.dorsavia.android.database

import app.activity.db.ActivityDao
import app.activity.db.ActivityDaoImpl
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
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers

class AppDatabase_Impl : AppDatabase() {

    /**
     * Room calls this once to build the tracker that LiveData, Flow and other observers use to
     * learn when writes touch a table.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because the schema declares no FTS shadow tables and no views, so
        // each observed name is a plain table.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        // Only the four table names listed here can be observed, and a write to any other table
        // notifies no one. Each name must match a table created in createAllTables.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "CompletedRide", "BikeErrorEvents", "InfoCard", "BikeServiceEntity")
    }

    /**
     * Builds the SQLite helper from the factory, context and file name in config. The
     * RoomOpenHelper callback decides whether to create, migrate or validate the file when it is
     * first opened.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The first hash string passed to RoomOpenHelper must equal the one createAllTables writes
        // into room_master_table. On open, Room compares the stored value with this hash and with
        // the second, legacy hash, and refuses to open the file if neither matches.
        val openHelper = config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(RoomOpenHelper(config, object : RoomOpenHelper.Delegate(23) {
                // Runs before any migration step, so triggers that Room uses for FTS syncing are
                // gone before migrations change the tables.
                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                // Runs only when the file has no schema yet, or after dropAllTables during a
                // destructive migration. IF NOT EXISTS makes each statement a no-op for a table
                // that is already there.
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // originalFitFileId is the only primary key column, so a second ride row with
                    // the same id cannot be stored. The 36 columns here must match the 36 entries
                    // checked in onValidateSchema.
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
                    // userAction is NOT NULL but has a default, so an insert that leaves it out
                    // still succeeds. The default expression must match the one recorded in
                    // onValidateSchema or validation fails.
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
                    // The key is the pair (serialNumber, cardKey). The same cardKey under two
                    // different serial numbers gives two rows, but the same pair cannot appear
                    // twice.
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
                    // Only id, bikeSN, name, status and mcDisplayOption are NOT NULL. Every other
                    // service field may be null.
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
                    // This bookkeeping table holds the identity hash that later opens compare
                    // against the hash given to RoomOpenHelper.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // The fixed key 42 combined with INSERT OR REPLACE keeps exactly one row, so
                    // re-running creation overwrites the hash instead of adding a second row.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7dacf8ec04f79aa32fd59022b2ea59c9')")
                }

                // Room calls this for a destructive migration, then calls createAllTables. Every
                // row in all four tables is lost.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `CompletedRide`")
                    db.execSQL("DROP TABLE IF EXISTS `BikeErrorEvents`")
                    db.execSQL("DROP TABLE IF EXISTS `InfoCard`")
                    db.execSQL("DROP TABLE IF EXISTS `BikeServiceEntity`")
                    // Callbacks registered on the builder are told about the wipe only after all
                    // four tables are gone, in the order they were registered. When none were
                    // registered, mCallbacks is null and the loop is skipped.
                    if (mCallbacks != null) {
                        var _i = 0
                        val _size = mCallbacks!!.size
                        while (_i < _size) {
                            mCallbacks!![_i].onDestructiveMigration(db)
                            ++_i
                        }
                    }
                }

                // Runs after createAllTables on a freshly created file, letting registered
                // callbacks seed data into the empty tables.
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

                override fun onOpen(db: SupportSQLiteDatabase) {
                    // The open connection is stored before anything else, so the tracker setup and
                    // the callbacks below work against a database that already has its connection.
                    mDatabase = db
                    // Prepares the invalidation tracker on this connection. This must happen
                    // before callbacks run, so that writes they make are seen by observers.
                    internalInitInvalidationTracker(db)
                    // Callbacks get onOpen on every open, not just the first, and they run after
                    // the tracker is ready.
                    if (mCallbacks != null) {
                        var _i = 0
                        val _size = mCallbacks!!.size
                        while (_i < _size) {
                            mCallbacks!![_i].onOpen(db)
                            ++_i
                        }
                    }
                }

                // No work is needed after migrations, because onValidateSchema has already checked
                // the result.
                override fun onPostMigrate(db: SupportSQLiteDatabase) {}
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // The capacity of 36 equals the number of columns in CompletedRide.
                    val _columnsCompletedRide = HashMap<String, TableInfo.Column>(36)
                    // Arguments are name, type affinity, not-null flag, primary-key position (0
                    // means not part of the key), default expression and origin. Here, position 1
                    // marks originalFitFileId as the sole key column.
                    _columnsCompletedRide["originalFitFileId"] = TableInfo.Column("originalFitFileId", "INTEGER", true, 1, null, 1)
                    // The not-null flag false must match the missing NOT NULL in the DDL. For
                    // example, adding NOT NULL to processedFitFileId in only one of the two places
                    // makes validation fail.
                    _columnsCompletedRide["processedFitFileId"] = TableInfo.Column("processedFitFileId", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["timestamp"] = TableInfo.Column("timestamp", "TEXT", true, 0, null, 1)
                    _columnsCompletedRide["fileUploadState"] = TableInfo.Column("fileUploadState", "TEXT", true, 0, null, 1)
                    _columnsCompletedRide["distanceInMeters"] = TableInfo.Column("distanceInMeters", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["movingTimeInSeconds"] = TableInfo.Column("movingTimeInSeconds", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["elevationGainInMeters"] = TableInfo.Column("elevationGainInMeters", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["averageCadence"] = TableInfo.Column("averageCadence", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["name"] = TableInfo.Column("name", "TEXT", false, 0, null, 1)
                    _columnsCompletedRide["bikeName"] = TableInfo.Column("bikeName", "TEXT", false, 0, null, 1)
                    _columnsCompletedRide["bikeUuid"] = TableInfo.Column("bikeUuid", "TEXT", false, 0, null, 1)
                    _columnsCompletedRide["bikeAvatar"] = TableInfo.Column("bikeAvatar", "TEXT", false, 0, null, 1)
                    _columnsCompletedRide["rawFitFile"] = TableInfo.Column("rawFitFile", "TEXT", false, 0, null, 1)
                    _columnsCompletedRide["batteryUsed"] = TableInfo.Column("batteryUsed", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["totalTimeInSeconds"] = TableInfo.Column("totalTimeInSeconds", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["calories"] = TableInfo.Column("calories", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["elevationLossInMeters"] = TableInfo.Column("elevationLossInMeters", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["avgSpeedInKph"] = TableInfo.Column("avgSpeedInKph", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["maxSpeedInKph"] = TableInfo.Column("maxSpeedInKph", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["avgRiderPower"] = TableInfo.Column("avgRiderPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["adjustedRiderPower"] = TableInfo.Column("adjustedRiderPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["maxRiderPower"] = TableInfo.Column("maxRiderPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["avgMotorPower"] = TableInfo.Column("avgMotorPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["max30sPower"] = TableInfo.Column("max30sPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["max1mPower"] = TableInfo.Column("max1mPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["max5mPower"] = TableInfo.Column("max5mPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["max20mPower"] = TableInfo.Column("max20mPower", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["avgHeartRate"] = TableInfo.Column("avgHeartRate", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["maxHeartRate"] = TableInfo.Column("maxHeartRate", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["maxCadence"] = TableInfo.Column("maxCadence", "INTEGER", false, 0, null, 1)
                    _columnsCompletedRide["ecoPercentage"] = TableInfo.Column("ecoPercentage", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["trailPercentage"] = TableInfo.Column("trailPercentage", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["turboPercentage"] = TableInfo.Column("turboPercentage", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["assistOffPercentage"] = TableInfo.Column("assistOffPercentage", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["smartPercentage"] = TableInfo.Column("smartPercentage", "REAL", false, 0, null, 1)
                    _columnsCompletedRide["microPercentage"] = TableInfo.Column("microPercentage", "REAL", false, 0, null, 1)
                    // No foreign keys or indices are declared, so an index added to the file by
                    // hand would make validation fail.
                    val _foreignKeysCompletedRide = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesCompletedRide = HashSet<TableInfo.Index>(0)
                    val _infoCompletedRide = TableInfo(
                        "CompletedRide", _columnsCompletedRide, _foreignKeysCompletedRide,
                        _indicesCompletedRide
                    )
                    // Reads the real column, key and index layout of the table from the open
                    // database.
                    val _existingCompletedRide = TableInfo.read(db, "CompletedRide")
                    // TableInfo equality compares columns, foreign keys and indices. Any
                    // difference in type, nullability, key position or default counts as a
                    // mismatch.
                    if (!_infoCompletedRide.equals(_existingCompletedRide)) {
                        // Returning false makes Room abort the open with an error built from this
                        // message. The message shows both the expected layout and the layout
                        // found, to help write a migration.
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "CompletedRide(com.dorsavia.android.database.completedride.CompletedRideEntity).\n"
                                    + " Expected:\n" + _infoCompletedRide + "\n"
                                    + " Found:\n" + _existingCompletedRide
                        )
                    }

                    // There are 8 entries here, one for each BikeErrorEvents column.
                    val _columnsBikeErrorEvents = HashMap<String, TableInfo.Column>(8)
                    _columnsBikeErrorEvents["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                    _columnsBikeErrorEvents["firstOccurrence"] = TableInfo.Column("firstOccurrence", "TEXT", true, 0, null, 1)
                    _columnsBikeErrorEvents["lastOccurrence"] = TableInfo.Column("lastOccurrence", "TEXT", true, 0, null, 1)
                    _columnsBikeErrorEvents["component"] = TableInfo.Column("component", "TEXT", true, 0, null, 1)
                    _columnsBikeErrorEvents["visibilityInterval"] = TableInfo.Column("visibilityInterval", "INTEGER", true, 0, null, 1)
                    _columnsBikeErrorEvents["severity"] = TableInfo.Column("severity", "TEXT", true, 0, null, 1)
                    // Only this column carries a default. The string here must match the DEFAULT
                    // clause in createAllTables exactly for the comparison to pass.
                    _columnsBikeErrorEvents["userAction"] = TableInfo.Column("userAction", "TEXT", true, 0, "''", 1)
                    _columnsBikeErrorEvents["serialNumber"] = TableInfo.Column("serialNumber", "TEXT", true, 0, null, 1)
                    val _foreignKeysBikeErrorEvents = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesBikeErrorEvents = HashSet<TableInfo.Index>(0)
                    val _infoBikeErrorEvents = TableInfo(
                        "BikeErrorEvents", _columnsBikeErrorEvents, _foreignKeysBikeErrorEvents,
                        _indicesBikeErrorEvents
                    )
                    val _existingBikeErrorEvents = TableInfo.read(db, "BikeErrorEvents")
                    if (!_infoBikeErrorEvents.equals(_existingBikeErrorEvents)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "BikeErrorEvents(com.dorsavia.android.database.bike.error_event.BikeErrorEventEntity).\n"
                                    + " Expected:\n" + _infoBikeErrorEvents + "\n"
                                    + " Found:\n" + _existingBikeErrorEvents
                        )
                    }

                    // There are 6 columns, two of which form the composite key.
                    val _columnsInfoCard = HashMap<String, TableInfo.Column>(6)
                    // Positions 1 and 2 give the order of the composite key: serialNumber first,
                    // then cardKey, matching the PRIMARY KEY clause. Swapping them in only one
                    // place fails validation.
                    _columnsInfoCard["serialNumber"] = TableInfo.Column("serialNumber", "TEXT", true, 1, null, 1)
                    _columnsInfoCard["cardKey"] = TableInfo.Column("cardKey", "TEXT", true, 2, null, 1)
                    _columnsInfoCard["priority"] = TableInfo.Column("priority", "INTEGER", true, 0, null, 1)
                    _columnsInfoCard["creationDate"] = TableInfo.Column("creationDate", "TEXT", true, 0, null, 1)
                    _columnsInfoCard["cardExtraKey"] = TableInfo.Column("cardExtraKey", "TEXT", true, 0, null, 1)
                    _columnsInfoCard["isDismissed"] = TableInfo.Column("isDismissed", "INTEGER", true, 0, null, 1)
                    val _foreignKeysInfoCard = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesInfoCard = HashSet<TableInfo.Index>(0)
                    val _infoInfoCard = TableInfo(
                        "InfoCard", _columnsInfoCard, _foreignKeysInfoCard, _indicesInfoCard
                    )
                    // The shape of InfoCard is checked only after the two earlier tables have
                    // passed.
                    val _existingInfoCard = TableInfo.read(db, "InfoCard")
                    if (!_infoInfoCard.equals(_existingInfoCard)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "InfoCard(com.dorsavia.android.database.info_card.InfoCardEntity).\n"
                                    + " Expected:\n" + _infoInfoCard + "\n"
                                    + " Found:\n" + _existingInfoCard
                        )
                    }

                    // There are 14 entries, matching the 14 BikeServiceEntity columns.
                    val _columnsBikeServiceEntity = HashMap<String, TableInfo.Column>(14)
                    _columnsBikeServiceEntity["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                    _columnsBikeServiceEntity["bikeSN"] = TableInfo.Column("bikeSN", "TEXT", true, 0, null, 1)
                    _columnsBikeServiceEntity["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
                    _columnsBikeServiceEntity["status"] = TableInfo.Column("status", "TEXT", true, 0, null, 1)
                    _columnsBikeServiceEntity["type"] = TableInfo.Column("type", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["dueDate"] = TableInfo.Column("dueDate", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["completionDate"] = TableInfo.Column("completionDate", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["requirement"] = TableInfo.Column("requirement", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["moreInfo"] = TableInfo.Column("moreInfo", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["howToPrepare"] = TableInfo.Column("howToPrepare", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["whatToExpect"] = TableInfo.Column("whatToExpect", "TEXT", false, 0, null, 1)
                    // This is the only NOT NULL column after status. The remaining descriptive and
                    // date fields are nullable.
                    _columnsBikeServiceEntity["mcDisplayOption"] = TableInfo.Column("mcDisplayOption", "TEXT", true, 0, null, 1)
                    _columnsBikeServiceEntity["pdfReportLocation"] = TableInfo.Column("pdfReportLocation", "TEXT", false, 0, null, 1)
                    _columnsBikeServiceEntity["updateDate"] = TableInfo.Column("updateDate", "TEXT", false, 0, null, 1)
                    val _foreignKeysBikeServiceEntity = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesBikeServiceEntity = HashSet<TableInfo.Index>(0)
                    val _infoBikeServiceEntity = TableInfo(
                        "BikeServiceEntity", _columnsBikeServiceEntity, _foreignKeysBikeServiceEntity,
                        _indicesBikeServiceEntity
                    )
                    // BikeServiceEntity is the last table checked. Reaching it means the three
                    // earlier tables matched.
                    val _existingBikeServiceEntity = TableInfo.read(db, "BikeServiceEntity")
                    if (!_infoBikeServiceEntity.equals(_existingBikeServiceEntity)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "BikeServiceEntity(com.dorsavia.android.database.bike.service.BikeServiceEntity).\n"
                                    + " Expected:\n" + _infoBikeServiceEntity + "\n"
                                    + " Found:\n" + _existingBikeServiceEntity
                        )
                    }
                    // All four tables match, so the open continues with no error message.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            }, "7dacf8ec04f79aa32fd59022b2ea59c9", "f1794b3a4daf150f8667e15e52566521"))
            .build())
        // The helper does not open the file here. The database is created, migrated and validated
        // on the first readable or writable access.
        return openHelper
    }

    /**
     * Room uses this map to check that every type converter a DAO needs was supplied to the
     * builder.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // Each of the four DAOs maps to an empty list, so none needs a builder-supplied converter.
        _typeConvertersMap[InfoCardDao::class.java] = listOf()
        _typeConvertersMap[ActivityDao::class.java] = listOf()
        _typeConvertersMap[BikeErrorDao::class.java] = listOf()
        _typeConvertersMap[BikeServiceDao::class.java] = listOf()
        return _typeConvertersMap
    }

    /**
     * No automatic migrations exist, so upgrading from an older version relies on the Migration
     * objects in the configuration or on destructive fallback.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return listOf()
    }

    /**
     * This set is empty because no auto migration needs a spec class.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Deletes every row from all four tables while keeping the schema. It is a blocking call meant
     * for a background thread.
     */
    override fun clearAllTables() {
        // Throws if called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            // The four deletes share one transaction, so either every table is emptied or, if one
            // fails, none is.
            super.beginTransaction()
            // No foreign keys link the tables, so the order of these deletes does not matter.
            _db.execSQL("DELETE FROM `CompletedRide`")
            _db.execSQL("DELETE FROM `BikeErrorEvents`")
            _db.execSQL("DELETE FROM `InfoCard`")
            _db.execSQL("DELETE FROM `BikeServiceEntity`")
            // Without this mark, endTransaction rolls back all four deletes.
            super.setTransactionSuccessful()
        } finally {
            // This runs in finally so the transaction is always closed, even when a delete throws.
            super.endTransaction()
            // A full WAL checkpoint writes pending changes from the write-ahead log into the main
            // file before it is compacted. The returned cursor is closed at once because only the
            // side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so the file is compacted only when no
            // outer transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    @Volatile
    lateinit var completedRideDao: InfoCardDaoImpl

    /**
     * Uses double-checked locking: the unlocked check serves the common case, and the check inside
     * synchronized stops two threads from each building an InfoCardDaoImpl. Every caller gets the
     * same instance.
     */
    override fun settingsDao(): InfoCardDao {
        if (::completedRideDao.isInitialized) {
            return completedRideDao
        } else {
            // Locking on the database instance means the four DAO getters wait on the same
            // monitor.
            synchronized(this) {
                if (!::completedRideDao.isInitialized) {
                    completedRideDao = InfoCardDaoImpl(this)
                }
                // The return is inside the lock, so a thread that lost the race returns the
                // instance the other thread stored.
                return completedRideDao
            }
        }
    }

    @Volatile
    lateinit var bikeErrorEventDao: ActivityDaoImpl

    /**
     * Follows the same double-checked pattern as settingsDao. The first call builds an
     * ActivityDaoImpl bound to this database, and later calls return that instance without
     * locking.
     */
    override fun rideDao(): ActivityDao {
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

    /**
     * Holds the BikeErrorDaoImpl shared by all callers of bikeDao, assigned once under the lock.
     */
    @Volatile
    lateinit var infoCardDao: BikeErrorDaoImpl

    /**
     * Lazily builds and caches the BikeErrorDao implementation. Concurrent first calls still
     * produce a single instance, because of the check repeated inside synchronized.
     */
    override fun bikeDao(): BikeErrorDao {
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
     * The first call creates the BikeServiceDaoImpl under the database lock, and every later call
     * returns the cached instance without locking.
     */
    override fun sessionDao(): BikeServiceDao {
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
