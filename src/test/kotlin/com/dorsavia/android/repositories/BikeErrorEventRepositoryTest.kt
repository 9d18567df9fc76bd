/*
 * Exercises BikeErrorEventRepository on a fresh in-memory AppDatabase for each test, inserting
 * entities through its dao and reading them back through the repository's queries. One test checks
 * the per-bike listing order and the entity-to-event mapping, and the other checks the removal of
 * expired events.
 */
package com.dorsavia.android.repositories

import androidx.room.Room
import app.bike.BikeErrorEvent
import app.bike.ComponentType
import app.bike.MessageSeverity
import com.dorsavia.android.database.AppDatabase
import data.errorevents.BikeErrorEntity
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bike event log and its details on the app's database. */
@RunWith(RobolectricTestRunner::class)
class BikeErrorEventRepositoryTest {
    private lateinit var db: AppDatabase
    private lateinit var repository: BikeErrorEventRepository

    @Before
    fun open() {
        // Robolectric runs the test on the main thread, where Room refuses queries unless this is
        // allowed.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        repository = BikeErrorEventRepository(db.bikeDao())
    }

    @After
    fun close() = db.close()

    /**
     * Every entity shares the same fields apart from id, serial and times, and its first time is
     * five minutes before last.
     */
    private fun event(id: Long, serial: String, last: LocalDateTime) = BikeErrorEntity(
        300, id, ComponentType.MOTOR, MessageSeverity.Warning, "Check the motor", serial, last.minusMinutes(5), last
    )

    @Test
    fun theLogListsTheBikesEventsLatestFirstAndOpensOneById() = runBlocking {
        val may1 = LocalDateTime.of(2024, 5, 1, 10, 0)
        repository.dao.insert(event(1, "SN-A", may1))
        repository.dao.insert(event(2, "SN-A", may1.plusDays(1)))
        repository.dao.insert(event(3, "SN-B", may1.plusDays(2)))

        // SN-B's event is left out, and SN-A's come back by last time, newest first: the one a day
        // after may1 precedes may1's.
        assertEquals(listOf(2L, 1L), repository.observeErrorEvents("SN-A").first().map { it.errorId })
        // The entity's values come back in the event's own field order.
        assertEquals(
            BikeErrorEvent("SN-A", 1, ComponentType.MOTOR, may1.minusMinutes(5), may1, 300, MessageSeverity.Warning, "Check the motor"),
            repository.getErrorEventById(1)
        )
    }

    @Test
    fun eventsPastTheirVisibilityIntervalAreCleared() = runBlocking {
        // An event whose times are ten minutes old is removed, while one stamped now stays.
        repository.dao.insert(event(1, "SN-A", LocalDateTime.now().minusMinutes(10)))
        repository.dao.insert(event(2, "SN-A", LocalDateTime.now()))

        repository.clearExpiredErrorEvents()

        assertEquals(listOf(2L), repository.dao.getAll().map { it.id })
    }
}
