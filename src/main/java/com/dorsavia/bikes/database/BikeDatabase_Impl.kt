/*
 * Wires a Room database that holds one table, Bikes. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates, drops and validates that table and forwards lifecycle events to the
 * registered callbacks. The configuration's factory then turns the delegate into the actual open
 * helper. onOpen stores the connection and starts the invalidation tracker, which watches only
 * Bikes. clearAllTables empties the table and then checkpoints and vacuums the file, and
 * getBikeDao lazily creates one shared BikeDaoImpl.
 */
package com.dorsavia.bikes.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

/**
 * Concrete BikeDatabase that supplies the open helper, the change tracker and the DAO.
 */
class BikeDatabase_Impl : BikeDatabase() {

	/**
	 * Registers only the Bikes table, with empty shadow-table and view maps, so observers are told
	 * only about changes to that table.
	 */
	override fun createInvalidationTracker(): InvalidationTracker {
		val shadowTables = HashMap<String, String>(0)
		val viewTables = HashMap<String, Set<String>>(0)
		return InvalidationTracker(this, shadowTables, viewTables, "Bikes")
	}

	/**
	 * Builds the helper that opens the database file. The first hash passed to RoomOpenHelper must
	 * equal the one createAllTables inserts into room_master_table, because the stored hash is
	 * compared with these on open.
	 */
	override fun createOpenHelper(databaseConfiguration: DatabaseConfiguration): SupportSQLiteOpenHelper {
		val openDelegate = RoomOpenHelper(databaseConfiguration,
		                                  object :
			                                  RoomOpenHelper.Delegate(/* version = */ 9) {
			                                  // Runs on a fresh file: it creates Bikes keyed by
			                                  // uuid, then the master table and its hash row. The
			                                  // column set must stay in step with
			                                  // onValidateSchema, or validation fails on a later
			                                  // open.
			                                  override fun createAllTables(database: SupportSQLiteDatabase) {
				                                  // Boolean fields are stored as INTEGER 0/1.
				                                  // isSelected, autoRideRecordingEnabled and
				                                  // isPreferred default to 0, so an insert may leave
				                                  // them out.
				                                  database.execSQL(
					                                  sql = "CREATE TABLE IF NOT EXISTS" +
							                                  " `Bikes` (`uuid` TEXT NOT NULL," +
							                                  " `id` TEXT NOT NULL," +
							                                  " `serialNumber` TEXT NOT NULL," +
							                                  " `behaviors` TEXT NOT NULL," +
							                                  " `isSelected` INTEGER NOT NULL DEFAULT 0," +
							                                  " `userDefinedName` TEXT," +
							                                  " `autoRideRecordingEnabled` INTEGER NOT NULL DEFAULT 0," +
							                                  " `isPreferred` INTEGER NOT NULL DEFAULT 0," +
							                                  " `photoUrl` TEXT," +
							                                  " `model` TEXT," +
							                                  " `isRegistered` INTEGER NOT NULL," +
							                                  " `isRegisteredToCurrentUser` INTEGER NOT NULL," +
							                                  " `isEBike` INTEGER NOT NULL," +
							                                  " `source` TEXT NOT NULL," +
							                                  " `purchaseDate` TEXT," +
							                                  " `isSecondHand` INTEGER," +
							                                  " `displayScreenType` TEXT," +
							                                  " `isCompanionDeviceAssociationEnabled` INTEGER NOT NULL," +
							                                  " `isAutoUnlockEnabled` INTEGER NOT NULL," +
							                                  " `hmiVersion` TEXT, PRIMARY KEY(`uuid`))")
				                                  database.execSQL(sql = "CREATE TABLE IF NOT EXISTS" +
						                                  " room_master_table (id INTEGER PRIMARY KEY," +
						                                  "identity_hash TEXT)")
				                                  // INSERT OR REPLACE keeps a single row under the
				                                  // fixed id, so running this again overwrites the
				                                  // hash instead of adding a row.
				                                  database.execSQL(
					                                  sql = "INSERT OR REPLACE INTO " +
							                                  "room_master_table (id," +
							                                  "identity_hash) VALUES(42," +
							                                  " 'd4ab8d937b0c39904706c35ed231f33a'" +
							                                  ")")
			                                  }

			                                  // Used when the existing schema is discarded. It
			                                  // drops only Bikes and then notifies every callback;
			                                  // room_master_table stays, and its hash row is
			                                  // overwritten when the tables are created again.
			                                  override fun dropAllTables(database: SupportSQLiteDatabase) {
				                                  database.execSQL("DROP TABLE IF EXISTS " +
						                                                   "`Bikes`")
				                                  // mCallbacks is null when no callbacks were added,
				                                  // so each loop here and below reads it once and
				                                  // checks it before iterating by index.
				                                  val callbacks = mCallbacks
				                                  if (callbacks != null) {
					                                  val size = callbacks.size
					                                  for (i in 0 until size) {
						                                  callbacks[i].onDestructiveMigration(database)
					                                  }
				                                  }
			                                  }

			                                  // Forwards the first-creation event to every
			                                  // registered callback once the tables exist.
			                                  override fun onCreate(database: SupportSQLiteDatabase) {
				                                  val callbacks = mCallbacks
				                                  if (callbacks != null) {
					                                  val size = callbacks.size
					                                  for (i in 0 until size) {
						                                  callbacks[i].onCreate(database)
					                                  }
				                                  }
			                                  }

			                                  override fun onOpen(database: SupportSQLiteDatabase) {
				                                  // Stores the open connection before the tracker is
				                                  // set up and before the callbacks run, so both see
				                                  // an initialised database.
				                                  mDatabase = database
				                                  // Prepares change tracking on this connection;
				                                  // without it, observers of Bikes would get no
				                                  // notifications.
				                                  internalInitInvalidationTracker(database)
				                                  val callbacks = mCallbacks
				                                  if (callbacks != null) {
					                                  val size = callbacks.size
					                                  for (i in 0 until size) {
						                                  callbacks[i].onOpen(database)
					                                  }
				                                  }
			                                  }

			                                  // No work is needed after migrations for this
			                                  // schema.
			                                  override fun onPostMigrate(database: SupportSQLiteDatabase) {}

			                                  // Removes any full-text-search sync triggers before
			                                  // migration steps run.
			                                  override fun onPreMigrate(database: SupportSQLiteDatabase) {
				                                  dropFtsSyncTriggers(database)
			                                  }

			                                  // Checks that the on-disk Bikes table matches the
			                                  // expected layout exactly. A false result stops the
			                                  // open with the message built here.
			                                  override fun onValidateSchema(
				                                  database: SupportSQLiteDatabase):
					                                  RoomOpenHelper.ValidationResult {
				                                  // The capacity of 20 equals the number of columns
				                                  // added below.
				                                  val columnsBikes =
					                                  HashMap<String, TableInfo.Column>(20)
				                                  // uuid is the only column with primaryKeyPosition 1,
				                                  // matching PRIMARY KEY(uuid); every other column
				                                  // uses 0, meaning it is not part of the key.
				                                  columnsBikes.put(
					                                  "uuid", TableInfo
						                                  .Column(name = "uuid", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = 1))
				                                  columnsBikes.put(
					                                  "id", TableInfo
						                                  .Column(name = "id", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				                                  columnsBikes.put("serialNumber",
				                                                   TableInfo
					                                                   .Column(name = "serialNumber",
					                                                           type = "TEXT",
					                                                           notNull = true,
					                                                           primaryKeyPosition = 0,
					                                                           defaultValue = null,
					                                                           createdFrom = 1))
				                                  columnsBikes.put(
					                                  "behaviors", TableInfo
						                                  .Column(name = "behaviors", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				                                  // The defaultValue "0" mirrors DEFAULT 0 in the
				                                  // CREATE statement, because the default is compared
				                                  // as well.
				                                  columnsBikes.put(
					                                  "isSelected", TableInfo
						                                  .Column(name = "isSelected", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = "0", createdFrom = 1))
				                                  columnsBikes.put("userDefinedName",
				                                                   TableInfo
					                                                   .Column(name = "userDefinedName",
					                                                           type = "TEXT",
					                                                           notNull = false,
					                                                           primaryKeyPosition = 0,
					                                                           defaultValue = null,
					                                                           createdFrom = 1))
				                                  columnsBikes.put("autoRideRecordingEnabled",
				                                                   TableInfo
					                                                   .Column(name = "autoRideRecordingEnabled",
					                                                           type = "INTEGER",
					                                                           notNull = true,
					                                                           primaryKeyPosition = 0,
					                                                           defaultValue = "0",
					                                                           createdFrom = 1))
				                                  columnsBikes.put(
					                                  "isPreferred", TableInfo
						                                  .Column(name = "isPreferred", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = "0", createdFrom = 1))
				                                  columnsBikes.put("photoUrl",
					                                  TableInfo
						                                  .Column(name = "photoUrl", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				                                  columnsBikes.put(
					                                  "model", TableInfo
						                                  .Column(name = "model", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				                                  // Unlike the first three flags, this column has no
				                                  // default, just as in the CREATE statement.
				                                  columnsBikes.put("isRegistered",
				                                                   TableInfo
					                                                   .Column(name = "isRegistered",
					                                                           type = "INTEGER",
					                                                           notNull = true,
					                                                           primaryKeyPosition = 0,
					                                                           defaultValue = null,
					                                                           createdFrom = 1))
				                                  columnsBikes.put(
					                                  "isRegisteredToCurrentUser",
					                                  TableInfo
						                                  .Column(name = "isRegisteredToCurrentUser", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				                                  columnsBikes.put(
					                                  "isEBike", TableInfo
						                                  .Column(name = "isEBike", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				                                  columnsBikes.put(
					                                  "source", TableInfo
						                                  .Column(name = "source", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				                                  columnsBikes.put("purchaseDate",
					                                  TableInfo
						                                  .Column(name = "purchaseDate", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				                                  // isSecondHand is a nullable INTEGER, so notNull is
				                                  // false to match a column that may hold NULL.
				                                  columnsBikes.put("isSecondHand",
					                                  TableInfo
						                                  .Column(name = "isSecondHand", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				                                  columnsBikes.put("displayScreenType",
				                                                   TableInfo
					                                                   .Column(name = "displayScreenType",
					                                                           type = "TEXT",
					                                                           notNull = false,
					                                                           primaryKeyPosition = 0,
					                                                           defaultValue = null,
					                                                           createdFrom = 1))
				                                  columnsBikes.put(
					                                  "isCompanionDeviceAssociationEnabled",
					                                  TableInfo
						                                  .Column(name = "isCompanionDeviceAssociationEnabled", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				                                  columnsBikes.put(
					                                  "isAutoUnlockEnabled",
					                                  TableInfo
						                                  .Column(name = "isAutoUnlockEnabled", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				                                  columnsBikes.put(
					                                  "hmiVersion", TableInfo
						                                  .Column(name = "hmiVersion", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				                                  // The expected table has no foreign keys and no
				                                  // indices.
				                                  val foreignKeysBikes =
					                                  HashSet<TableInfo.ForeignKey>(0)
				                                  val indicesBikes = HashSet<TableInfo.Index>(0)
				                                  val infoBikes = TableInfo(
					                                  "Bikes",
					                                  columnsBikes,
					                                  foreignKeysBikes,
					                                  indicesBikes)
				                                  // Reads the real column, key and index layout of
				                                  // Bikes from the open file.
				                                  val existingBikes =
					                                  TableInfo.read(database, "Bikes")
				                                  // Any difference gives a failed result. For example,
				                                  // a file without hmiVersion would show 19 columns
				                                  // under Found against 20 under Expected.
				                                  return if (!infoBikes.equals(existingBikes)) {
					                                  RoomOpenHelper.ValidationResult(
						                                  false, "Bikes" +
							                                  "(com.dorsavia.bikes.database.BikeEntity" +
							                                  ").\n" +
							                                  " Expected:\n" + infoBikes + "\n" +
							                                  " Found:\n" + existingBikes
					                                  )
				                                  } else RoomOpenHelper.ValidationResult(true, null)
			                                  }
		                                  }, "d4ab8d937b0c39904706c35ed231f33a",
		                                  "d411eccc568480876168e2453bb55c89")
		// Wraps the delegate in the open-helper configuration; the name taken from the database
		// configuration selects the file.
		val configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
			.name(databaseConfiguration.name)
			.callback(openDelegate)
			.build()
		// The factory chosen in the configuration builds the helper that Room then uses for its
		// connections.
		return databaseConfiguration.sqliteOpenHelperFactory.create(configuration)
	}

	/**
	 * Lists BikeDao with an empty list, so no type converter classes have to be supplied for it.
	 */
	override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
		val hashMap = HashMap<Class<*>, List<Class<*>>>()
		hashMap.put(BikeDao::class.java, emptyList())
		return hashMap
	}

	/**
	 * No automatic migrations are declared, so the given specs are ignored and an empty list is
	 * returned.
	 */
	override fun getAutoMigrations(
		autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
			List<Migration> {
		return Arrays.asList()
	}

	/**
	 * Empty, because no auto-migration needs a spec class.
	 */
	override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
		return HashSet<Class<out AutoMigrationSpec>>()
	}

	/**
	 * Deletes every Bikes row in a transaction, then checkpoints the write-ahead log and vacuums
	 * the file to give the freed space back.
	 */
	override fun clearAllTables() {
		// Throws when called on the main thread, since the delete, checkpoint and VACUUM all
		// block.
		super.assertNotMainThread()
		val writableDb = super.openHelper.writableDatabase
		try {
			// The delete is committed only if setTransactionSuccessful is reached; if the DELETE
			// throws, endTransaction rolls it back.
			super.beginTransaction()
			writableDb.execSQL("DELETE FROM `Bikes`")
			super.setTransactionSuccessful()
		}
		finally {
			// Runs in finally, so the transaction ends even when the delete throws.
			super.endTransaction()
			// The FULL checkpoint moves logged pages into the main file. The cursor is closed at
			// once because its rows are not needed.
			writableDb.query("PRAGMA wal_checkpoint(FULL)").close()
			// VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
			// is still open on this connection.
			if (!writableDb.inTransaction()) {
				writableDb.execSQL("VACUUM")
			}
		}
	}

	@Volatile @JvmField var bikeDao: BikeDaoImpl? = null

	/**
	 * Once the DAO is set, the first check skips locking. The second check inside the lock stops
	 * two racing threads from each creating a DAO.
	 */
	override fun getBikeDao(): BikeDao {
		// Double Checked
		if (bikeDao != null) {
			return bikeDao!!
		}
		else synchronized(this) {
			if (bikeDao == null) {
				// The DAO is given this database, so all its queries run through this instance.
				bikeDao = BikeDaoImpl(this)
			}
			return bikeDao!!
		}
	}
}
