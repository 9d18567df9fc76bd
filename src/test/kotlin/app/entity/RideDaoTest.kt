/*
 * Runs RideDao against an in-memory Room RideManagerDatabase, one per test, opened in @Before and
 * closed in @After. One test walks a ride through its statuses from active to deleted; the other
 * checks the order in which a ride's locations are returned. Main-thread queries are allowed
 * because runBlocking runs the suspending DAO calls on the test thread.
 */
package app.entity

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.dorsavia.ridemanager.ActivityMapping
import com.dorsavia.ridemanager.database.RideManagerDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class RideDaoTest {
    private lateinit var db: RideManagerDatabase
    private lateinit var dao: RideDao

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RideManagerDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        dao = db.getRideDao()
    }

    @After
    fun close() = db.close()

    @Test
    fun activeRideLifecycle() = runBlocking {
        val ride = RideEntity(rideId = "r1", bikeUuid = "bike")
        dao.insertRide(ride)
        assertEquals(ride, dao.getLatestRide())
        // The active ride flow emits the ride's id.
        assertEquals("r1", dao.observeActiveRide().first())

        // These updates take no ride id; r1 is the only ride stored, and the reads below show it
        // was the one changed.
        dao.updateSport(ActivityMapping.EBiking)
        dao.updateFitFilePath("/rides/r1.fit")
        val stored = dao.getRideById("r1")!!
        assertEquals(ActivityMapping.EBiking, stored.sport)
        assertEquals("/rides/r1.fit", stored.fitFilePath)
        // Storing the file hands the ride on for upload: it is no longer the active ride.
        assertEquals(ProcessingStatus.READY_TO_UPLOAD, stored.rideManagerRideStatus)
        // Once the ride has left the active status, getLatestRide finds no ride.
        assertNull(dao.getLatestRide())
        assertEquals(listOf("r1"), dao.observeRidesByStatus(ProcessingStatus.READY_TO_UPLOAD).first().map { it.rideId })

        dao.updateStatusById("r1", ProcessingStatus.AWAITING_DELETION)
        // A ride awaiting deletion is not counted as in progress.
        assertEquals(emptyList<RideEntity>(), dao.observeInProgressRides().first())
        dao.deleteAwaitingDeletion()
        // deleteAwaitingDeletion removed r1, so the lookup by id gives null.
        assertNull(dao.getRideById("r1"))
    }

    @Test
    fun locationsOfARideComeBackOldestFirst() = runBlocking {
        dao.insertRide(RideEntity(rideId = "r2"))
        dao.insertSample(LocationEntity("b", Instant.ofEpochMilli(2000), "r2", 2.0, 3.0))
        // Inserted newest first, so the order checked below is not insertion order.
        dao.insertSample(LocationEntity("a", Instant.ofEpochMilli(1000), "r2", 1.0, 1.5))
        // observeRides returns the list itself, used without first().
        val samples = dao.observeRides("r2")
        assertEquals(listOf("a", "b"), samples.map { it.id })
        assertEquals(Instant.ofEpochMilli(1000), samples[0].timestamp)
    }
}
