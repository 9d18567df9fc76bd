/*
 * Concrete Room database for the pending bike operation table. createOpenHelper builds the SQLite
 * open helper, whose delegate creates, drops, validates and opens the schema and relays each event
 * to registered callbacks. The invalidation tracker watches the single table so observers learn of
 * changes. The DAO is built lazily once per instance and then shared. clearAllTables empties the
 * table in a transaction, then compacts the file, and must run off the main thread.
 */
package com.dorsavia.bikes.offlineSupport

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import java.util.Arrays
import java.util.Collections

class PendingBikeOperationDatabase_Impl : PendingBikeOperationDatabase() {
    @Volatile
    @JvmField
    var pendingBikeOperationDao: PendingBikeOperationDaoImpl? = null

    override fun createInvalidationTracker(): InvalidationTracker {
        // Tracks only the PendingBikeOperationEntity table; the empty maps mean there are no
        // shadow tables and no views to follow.
        return InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "PendingBikeOperationEntity")
    }

    override fun createOpenHelper(databaseConfiguration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openHelperCallback = RoomOpenHelper(databaseConfiguration, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(supportSQLiteDatabase: SupportSQLiteDatabase) {
                // The composite primary key makes each serial number and type pair unique, so the
                // same operation cannot be stored twice.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `PendingBikeOperationEntity` (`serialNumber` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`serialNumber`, `type`))")
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Stores the schema identity hash that RoomOpenHelper reads back on later opens to
                // detect a schema mismatch.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6e6da221e8a5a2e474c9afd6c6b7c50')")
            }

            override fun dropAllTables(supportSQLiteDatabase: SupportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `PendingBikeOperationEntity`")
                // Callbacks are told of the destructive migration only after the table has been
                // dropped.
                val callbacks = this@PendingBikeOperationDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onDestructiveMigration(supportSQLiteDatabase)
                    }
                }
            }

            override fun onCreate(supportSQLiteDatabase: SupportSQLiteDatabase) {
                val callbacks = this@PendingBikeOperationDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onCreate(supportSQLiteDatabase)
                    }
                }
            }

            override fun onOpen(supportSQLiteDatabase: SupportSQLiteDatabase) {
                // The database reference and invalidation tracker are set up before user callbacks
                // run, so their onOpen can already query.
                this@PendingBikeOperationDatabase_Impl.mDatabase = supportSQLiteDatabase
                this@PendingBikeOperationDatabase_Impl.internalInitInvalidationTracker(supportSQLiteDatabase)
                val callbacks = this@PendingBikeOperationDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onOpen(supportSQLiteDatabase)
                    }
                }
            }

            override fun onPostMigrate(supportSQLiteDatabase: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(supportSQLiteDatabase)
            }

            override fun onPreMigrate(supportSQLiteDatabase: SupportSQLiteDatabase) {
            }

            override fun onValidateSchema(supportSQLiteDatabase: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val map = HashMap<String, TableInfo.Column>(2)
                // Arguments are name, SQL type, not-null, then position in the primary key: 1 and
                // 2 match PRIMARY KEY(serialNumber, type).
                map["serialNumber"] = TableInfo.Column("serialNumber", "TEXT", true, 1, null, 1)
                map["type"] = TableInfo.Column("type", "TEXT", true, 2, null, 1)
                val foreignKeys = HashSet<TableInfo.ForeignKey>(0)
                val indices = HashSet<TableInfo.Index>(0)
                val tableInfo = TableInfo("PendingBikeOperationEntity", map, foreignKeys, indices)
                val tableInfoRead = TableInfo.read(supportSQLiteDatabase, "PendingBikeOperationEntity")
                // Any difference in columns, keys or indices fails validation; the message prints
                // expected against found so the mismatch can be read off.
                if (tableInfo.equals(tableInfoRead)) {
                    return RoomOpenHelper.ValidationResult(true, null)
                }
                return RoomOpenHelper.ValidationResult(false, "PendingBikeOperationEntity(com.dorsavia.bikes.offlineSupport.PendingBikeOperationEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead)
            }
        }, "a6e6da221e8a5a2e474c9afd6c6b7c50", "bd893952d9680edacdc19d380d4b0497")
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
            .name(databaseConfiguration.name)
            .callback(openHelperCallback)
            .build()
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration)
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val map = HashMap<Class<*>, List<Class<*>>>()
        map.put(PendingBikeOperationDao::class.java, Collections.emptyList())
        return map
    }

    override fun clearAllTables() {
        // Throws when called on the main thread, since the delete and VACUUM below block on disk
        // I/O.
        super.assertNotMainThread()
        val writableDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            writableDatabase.execSQL("DELETE FROM `PendingBikeOperationEntity`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Checkpointing the write-ahead log moves the deletion into the main database file
            // first.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped while the caller still
            // holds an outer one; the table is cleared either way.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM")
            }
        }
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return Arrays.asList<Migration>()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getPendingBikeOperationDao(): PendingBikeOperationDao {
        val pendingBikeOperationDao: PendingBikeOperationDaoImpl
        // Fast path: once created, the DAO is returned without locking.
        this.pendingBikeOperationDao?.let { return it }
        synchronized(this) {
            var dao = this.pendingBikeOperationDao
            // Checked again under the lock so two threads racing past the fast path still build
            // only one DAO.
            if (dao == null) {
                dao = PendingBikeOperationDaoImpl(this)
                this.pendingBikeOperationDao = dao
            }
            pendingBikeOperationDao = dao
        }
        return pendingBikeOperationDao
    }
}
