package data.errorevents

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.bike.ComponentType
import app.bike.MessageSeverity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDateTime

/** The BikeErrorEvents table alone, created with the app database's DDL for it. */
abstract class ErrorEventsDatabase : RoomDatabase()

class ErrorEventsDatabase_Impl : ErrorEventsDatabase() {
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `BikeErrorEvents` (`id` INTEGER NOT NULL, `firstOccurrence` TEXT NOT NULL, " +
                            "`lastOccurrence` TEXT NOT NULL, `component` TEXT NOT NULL, `visibilityInterval` INTEGER NOT NULL, " +
                            "`severity` TEXT NOT NULL, `userAction` TEXT NOT NULL DEFAULT '', `serialNumber` TEXT NOT NULL, PRIMARY KEY(`id`))"
                    )

                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )

    override fun createInvalidationTracker() = InvalidationTracker(this, "BikeErrorEvents")

    override fun clearAllTables() {}
}

@RunWith(RobolectricTestRunner::class)
class BikeErrorDaoTest {
    private lateinit var db: ErrorEventsDatabase
    private lateinit var dao: BikeErrorDao

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ErrorEventsDatabase::class.java)
            .allowMainThreadQueries().build()
        dao = BikeErrorDaoImpl(db)
    }

    @After
    fun close() = db.close()

    private fun event(id: Long, serial: String, component: ComponentType) = BikeErrorEntity(
        300, id, component, MessageSeverity.Warning, "Check the battery", serial,
        LocalDateTime.of(2024, 5, 1, 10, 0), LocalDateTime.of(2024, 5, 1, 10, 5)
    )

    @Test
    fun eventsRoundTripAndAreObservedBySerialNumber() = runBlocking {
        dao.insert(event(1, "SN-A", ComponentType.BATTERY_EXTENDER))
        dao.insert(event(2, "SN-B", ComponentType.MOTOR))
        // The same id again replaces the stored row.
        dao.insert(event(2, "SN-B", ComponentType.HMI))

        assertEquals(event(1, "SN-A", ComponentType.BATTERY_EXTENDER), dao.getById(1))
        assertEquals(listOf(ComponentType.HMI), dao.observeBySerialNumber("SN-B").first().map { it.affectedComponent })
        dao.deleteById(1)
        assertEquals(listOf(2L), dao.getAll().map { it.id })
    }

    @Test
    fun unknownStoredNamesAreRejected() {
        val dao = dao as BikeErrorDaoImpl
        assertEquals(ComponentType.BATTERY_EXTENDER, BikeErrorDaoImpl.parseComponent(dao, "BATTERY_EXTENDER"))
        assertEquals(MessageSeverity.PermanentFailure, BikeErrorDaoImpl.parseSeverity(dao, "PermanentFailure"))
        assertTrue(runCatching { BikeErrorDaoImpl.parseSeverity(dao, "Fatal") }.exceptionOrNull() is IllegalArgumentException)
    }
}
