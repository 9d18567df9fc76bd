/*
 * Builds the SQLite open helper behind LogDatabase. On first creation it makes the LogLines and
 * LogFileInfos tables, and on each open it turns on foreign keys, starts change tracking and
 * checks that both tables match the expected columns, keys and index. Lifecycle events are passed
 * on to any registered callbacks after this class's own work. clearAllTables empties both tables
 * in one transaction and then compacts the file, and logDao hands out one shared DAO.
 */
package com.dorsavia.core.logging

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress("ktlint")
internal class LogDatabase_Impl : LogDatabase() {
  /**
   * The DAO is created on the first logDao() call, bound to this database, and then reused; the
   * default lazy mode synchronizes that first creation.
   */
  private val _logDao: Lazy<LogDao_Impl> = lazy {
    LogDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `LogLines` (`id` TEXT NOT NULL, `logFileInfoId` TEXT NOT NULL, `message` TEXT NOT NULL, `variables` TEXT, `createdAt` TEXT NOT NULL, `severity` TEXT NOT NULL, `category` TEXT, `exception` TEXT, `module` TEXT NOT NULL, `className` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`logFileInfoId`) REFERENCES `LogFileInfos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The validation step expects an index with exactly this name and column, so a change here
        // must be matched there.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_LogLines_logFileInfoId` ON `LogLines` (`logFileInfoId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `LogFileInfos` (`id` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `buildFlavor` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `deviceMakeAndModel` TEXT NOT NULL, `region` TEXT NOT NULL, `language` TEXT NOT NULL, `userUuid` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `buildNumber` TEXT NOT NULL, `appSpecificInfo` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The stored hash must equal the first hash passed to RoomOpenHelper below, which compares
        // them on open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '03cd7cbed3945637cb81fb10d7fdcb3b')")
      }

      // The child table LogLines is dropped before its parent, and callbacks hear of the
      // destructive migration only after both are gone.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `LogLines`")
        db.execSQL("DROP TABLE IF EXISTS `LogFileInfos`")
        // mCallbacks is null when no callbacks were registered, and the loop is then skipped.
        val _callbacks: MutableList<out RoomDatabase.Callback>? = mCallbacks as MutableList<out RoomDatabase.Callback>?
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Creating the tables is left to createAllTables, so this step only notifies callbacks.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: MutableList<out RoomDatabase.Callback>? = mCallbacks as MutableList<out RoomDatabase.Callback>?
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The database is stored before callbacks run, so they can use it.
        mDatabase = db
        // SQLite keeps this setting per connection, so it is set on every open; without it the
        // cascade delete does not happen.
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        val _callbacks: MutableList<out RoomDatabase.Callback>? = mCallbacks as MutableList<out RoomDatabase.Callback>?
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {

      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
        // Removes FTS sync triggers after a migration; neither table here is an FTS table.
        dropFtsSyncTriggers(db)
      }

      // Builds the expected shape of each table, reads the real one from the file, and returns a
      // failure with both shapes at the first mismatch; LogFileInfos is only checked once LogLines
      // matches.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsLogLines: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        // The arguments are name, type, not-null flag, primary-key position and default value; id
        // sits at position 1 of a one-column key, and 0 marks a column outside the key.
        _columnsLogLines.put("id", Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogLines.put("logFileInfoId", Column("logFileInfoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogLines.put("message", Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Nullable columns pass false here to match their missing NOT NULL in the CREATE
        // statement.
        _columnsLogLines.put("variables", Column("variables", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogLines.put("createdAt", Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogLines.put("severity", Column("severity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogLines.put("category", Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogLines.put("exception", Column("exception", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogLines.put("module", Column("module", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogLines.put("className", Column("className", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLogLines: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        // The arguments are the referenced table, the delete action, the update action, the local
        // columns and the referenced columns, matching the FOREIGN KEY clause used when creating
        // the table.
        _foreignKeysLogLines.add(ForeignKey("LogFileInfos", "CASCADE", "NO ACTION", listOf("logFileInfoId"), listOf("id")))
        val _indicesLogLines: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesLogLines.add(Index("index_LogLines_logFileInfoId", false, listOf("logFileInfoId"), listOf("ASC")))
        val _infoLogLines: TableInfo = TableInfo("LogLines", _columnsLogLines, _foreignKeysLogLines, _indicesLogLines)
        // Reads the columns, foreign keys and indices that SQLite reports for the existing table.
        val _existingLogLines: TableInfo = read(db, "LogLines")
        if (!_infoLogLines.equals(_existingLogLines)) {
          return RoomOpenHelper.ValidationResult(false, "LogLines(com.dorsavia.core.logging.LogLineEntity).\n"
              + " Expected:\n" + _infoLogLines + "\n"
              + " Found:\n" + _existingLogLines)
        }
        // The capacity of 11 is one slot for each LogFileInfos column.
        val _columnsLogFileInfos: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)
        _columnsLogFileInfos.put("id", Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogFileInfos.put("createdAt", Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogFileInfos.put("buildFlavor", Column("buildFlavor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogFileInfos.put("osVersion", Column("osVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogFileInfos.put("deviceMakeAndModel", Column("deviceMakeAndModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogFileInfos.put("region", Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogFileInfos.put("language", Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogFileInfos.put("userUuid", Column("userUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogFileInfos.put("appVersion", Column("appVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogFileInfos.put("buildNumber", Column("buildNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogFileInfos.put("appSpecificInfo", Column("appSpecificInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // LogFileInfos declares no foreign keys or indices, so both expected sets are empty.
        val _foreignKeysLogFileInfos: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesLogFileInfos: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoLogFileInfos: TableInfo = TableInfo("LogFileInfos", _columnsLogFileInfos, _foreignKeysLogFileInfos, _indicesLogFileInfos)
        val _existingLogFileInfos: TableInfo = read(db, "LogFileInfos")
        if (!_infoLogFileInfos.equals(_existingLogFileInfos)) {
          return RoomOpenHelper.ValidationResult(false, "LogFileInfos(com.dorsavia.core.logging.LogFileInfoEntity).\n"
              + " Expected:\n" + _infoLogFileInfos + "\n"
              + " Found:\n" + _existingLogFileInfos)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "03cd7cbed3945637cb81fb10d7fdcb3b", "026f6b48edd1f09c697494a58bc505a0")
    // The helper is built with the database name from config and the open callback above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only the two log tables are observed, with no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "LogLines", "LogFileInfos")
  }

  public override fun clearAllTables() {
    // Calling this on the main thread throws before any data is touched.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Deferring foreign key checks to commit lets both deletes run without violating the
      // LogLines reference in the middle of the transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `LogLines`")
      _db.execSQL("DELETE FROM `LogFileInfos`")
      super.setTransactionSuccessful()
    } finally {
      // The transaction is ended even when a delete throws, so the connection is not left inside
      // it.
      super.endTransaction()
      // Only the side effect of the checkpoint is wanted, so the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // LogDao needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(LogDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    // No auto-migration specs are declared, so the set is empty.
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // No auto-migrations exist, so the list is empty.
    return _autoMigrations
  }

  /**
   * The same DAO instance is returned on every call.
   */
  public override fun logDao(): LogDao = _logDao.value
}
