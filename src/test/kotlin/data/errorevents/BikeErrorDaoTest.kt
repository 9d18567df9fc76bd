/*
 * Exercises the bike error DAO on a fresh in-memory Room database, which open builds before each
 * test and close shuts after it. One test stores, replaces, reads by id and by serial number, and
 * deletes rows. The other calls the generated implementation's name parsers directly.
 */
package data.errorevents

import androidx.room.Room
import app.bike.ComponentType
import com.dorsavia.android.database.AppDatabase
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

/** The bike error events on the app's database (AppDatabase_Impl creates the BikeErrorEvents table). */
@RunWith(RobolectricTestRunner::class)
class BikeErrorDaoTest {
    private lateinit var db: AppDatabase
    private lateinit var dao: BikeErrorDao

    @Before
    fun open() {
        // Main-thread queries are allowed because the test calls the DAO straight from its own
        // thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        dao = db.bikeDao()
    }

    @After
    fun close() = db.close()

    /**
     * Fixed text and timestamps let two events built with the same arguments compare equal, which
     * the round-trip check at getById needs.
     */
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
        // Only HMI comes back, so the replacing insert left no second row under SN-B.
        assertEquals(listOf(ComponentType.HMI), dao.observeBySerialNumber("SN-B").first().map { it.affectedComponent })
        dao.deleteById(1)
        assertEquals(listOf(2L), dao.getAll().map { it.id })
    }

    @Test
    fun unknownStoredNamesAreRejected() {
        // The parsers are reached through the generated class and take the DAO instance as their
        // first argument.
        val dao = dao as BikeErrorDaoImpl
        assertEquals(ComponentType.BATTERY_EXTENDER, BikeErrorDaoImpl.parseComponent(dao, "BATTERY_EXTENDER"))
        assertEquals(MessageSeverity.PermanentFailure, BikeErrorDaoImpl.parseSeverity(dao, "PermanentFailure"))
        // A name that matches no enum constant throws IllegalArgumentException instead of mapping
        // to some default.
        assertTrue(runCatching { BikeErrorDaoImpl.parseSeverity(dao, "Fatal") }.exceptionOrNull() is IllegalArgumentException)
    }
}
