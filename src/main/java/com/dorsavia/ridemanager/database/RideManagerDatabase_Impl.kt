/*
 * Builds the ride database on Room. It creates a two-table SQLite schema of rides and their
 * location points, checks the live tables against that schema, relays lifecycle events to
 * registered callbacks and lazily builds the DAO. createOpenHelper holds the schema. Room calls
 * createAllTables on a fresh file and onOpen on every open, and onOpen also turns on foreign keys
 * and starts the invalidation tracker that watches both tables. clearAllTables empties both tables
 * in one transaction, then checkpoints and compacts the file.
 */
package com.dorsavia.ridemanager.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase.Callback
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.entity.RideDao
import app.entity.RideDaoImpl

class RideManagerDatabase_Impl : RideManagerDatabase() {
    /**
     * This field is volatile so that a DAO assigned inside the synchronized block in getRideDao is
     * visible to threads that take the unlocked fast path.
     */
    @Volatile
    @JvmField
    var _rideDao: RideDaoImpl? = null

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The schema version is 7. Room compares the two hash strings with the identity stored in
        // room_master_table, so it can detect a file built from a different schema.
        val _openHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(7) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Rides has one row per ride, keyed by its text id. Only id, createdAt,
                // rideStatus, subSport and sport are NOT NULL, and onValidateSchema must list the
                // same columns, types and nullability.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Rides` (`id` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `fitFilePath` TEXT, `rideStatus` TEXT NOT NULL, `rideName` TEXT, `bikeUuid` TEXT, `subSport` TEXT NOT NULL, `sport` TEXT NOT NULL, `uploadedFileId` INTEGER, `bikeSettingsJson` TEXT, PRIMARY KEY(`id`))")
                // Each location belongs to a ride through rideId. Deleting a ride also deletes its
                // locations, but only while foreign keys are enabled, which onOpen does.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Locations` (`id` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `rideId` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`rideId`) REFERENCES `Rides`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Locations_rideId` ON `Locations` (`rideId`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Stores the same identity hash that is passed to RoomOpenHelper below, so later
                // opens can compare against it.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5fc29e3403f97862e72a3ca675294f55')")
            }

            // Used for destructive migration: both tables are dropped, then every registered
            // callback receives onDestructiveMigration.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `Rides`")
                db.execSQL("DROP TABLE IF EXISTS `Locations`")
                val _callbacks: List<Callback>? = this@RideManagerDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback: Callback? in _callbacks) {
                        _callback!!.onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks: List<Callback>? = this@RideManagerDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback: Callback? in _callbacks) {
                        _callback!!.onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set first so that the invalidation tracker and the callbacks see
                // the open connection.
                this@RideManagerDatabase_Impl.mDatabase = db
                // SQLite leaves foreign-key enforcement off for each new connection, so without
                // this line the ON DELETE CASCADE from Rides to Locations would not fire.
                db.execSQL("PRAGMA foreign_keys = ON")
                internalInitInvalidationTracker(db)
                val _callbacks: List<Callback>? = this@RideManagerDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback: Callback? in _callbacks) {
                        _callback!!.onOpen(db)
                    }
                }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            // Builds the expected TableInfo for each table and compares it with TableInfo.read of
            // the live file. The first table that differs ends the check with a message that shows
            // both shapes.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsRides: MutableMap<String, TableInfo.Column> = HashMap()
                // The Column arguments are name, SQL type, notNull, primary-key position and
                // default value. id is at position 1, the only key column, and every other column
                // uses 0.
                _columnsRides.put("id", Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRides.put("createdAt", Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRides.put("fitFilePath", Column("fitFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRides.put("rideStatus", Column("rideStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRides.put("rideName", Column("rideName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRides.put("bikeUuid", Column("bikeUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRides.put("subSport", Column("subSport", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRides.put("sport", Column("sport", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRides.put("uploadedFileId", Column("uploadedFileId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRides.put("bikeSettingsJson", Column("bikeSettingsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Rides has no foreign keys or indices, so these empty sets must equal what
                // TableInfo.read finds.
                val _foreignKeysRides: MutableSet<ForeignKey> = HashSet()
                val _indicesRides: MutableSet<Index> = HashSet()
                val _infoRides: TableInfo = TableInfo("Rides", _columnsRides, _foreignKeysRides, _indicesRides)
                val _existingRides: TableInfo = TableInfo.read(db, "Rides")
                if (!_infoRides.equals(_existingRides)) {
                    return RoomOpenHelper.ValidationResult(false, "Rides(com.dorsavia.ridemanager.database.RideEntity).\n" + " Expected:\n" + _infoRides + "\n" + " Found:\n" + _existingRides)
                }
                val _columnsLocations: MutableMap<String, TableInfo.Column> = HashMap()
                _columnsLocations.put("id", Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLocations.put("createdAt", Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLocations.put("rideId", Column("rideId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLocations.put("latitude", Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLocations.put("longitude", Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysLocations: MutableSet<ForeignKey> = HashSet()
                // Matches the DDL: the parent table is Rides, deletes CASCADE, updates take NO
                // ACTION, and child column rideId refers to id.
                _foreignKeysLocations.add(ForeignKey("Rides", "CASCADE", "NO ACTION", listOf("rideId"), listOf("id")))
                val _indicesLocations: MutableSet<Index> = HashSet()
                _indicesLocations.add(Index("index_Locations_rideId", false, listOf("rideId"), listOf("ASC")))
                val _infoLocations: TableInfo = TableInfo("Locations", _columnsLocations,
                        _foreignKeysLocations, _indicesLocations)
                val _existingLocations: TableInfo = TableInfo.read(db, "Locations")
                if (!_infoLocations.equals(_existingLocations)) {
                    return RoomOpenHelper.ValidationResult(false, "Locations(com.dorsavia.ridemanager.database.LocationEntity).\n" + " Expected:\n" + _infoLocations + "\n" + " Found:\n" + _existingLocations)
                }
                // Both tables match. A false result would instead make Room reject the open or the
                // migration.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "5fc29e3403f97862e72a3ca675294f55", "88c71adfec4010e31b5bcbe96d19058c")
        // The RoomOpenHelper becomes the SQLite callback, so the create, upgrade and open events
        // from the factory's helper reach the delegate above.
        val _builder: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(_openHelper).build()
        return config.sqliteOpenHelperFactory.create(_builder)
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        // There are no FTS shadow tables and no views, so both maps stay empty and only Rides and
        // Locations are observed.
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Rides", "Locations")
    }

    public override fun clearAllTables() {
        // Clearing runs blocking SQL, so a call from the main thread is rejected.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Defers foreign-key checks until commit, so deleting Rides before Locations cannot
            // fail partway through. With cascade enabled, the Rides delete already removes their
            // locations.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            _db.execSQL("DELETE FROM `Rides`")
            _db.execSQL("DELETE FROM `Locations`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Moves the write-ahead log into the main file so the following VACUUM can shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        // Registers RideDao with an empty list, so no type converter classes are required for it.
        _typeConvertersMap.put(RideDao::class.java, emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> = listOf()

    // Creates the DAO once, guarded by the database instance.
    override fun getRideDao(): RideDao {
        // Once the DAO exists, this path returns it without taking the lock and relies on the
        // volatile field.
        if (_rideDao != null) {
            return _rideDao!!
        }
        synchronized(this) {
            // The field is checked again under the lock because another thread may have created
            // the DAO between the first check and entering synchronized.
            if (_rideDao == null) {
                _rideDao = RideDaoImpl(this)
            }
            return _rideDao!!
        }
    }
}
