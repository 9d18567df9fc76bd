/*
 * Runs BikeDao against a new in-memory Room BikeDatabase for each test. Main-thread queries are
 * allowed so the blocking test bodies can query directly. bike() fills every Bike field with fixed
 * values and varies only the uuid, name, behaviors and autoRecord. It builds the serial number and
 * id from the uuid.
 */
package com.dorsavia.bikes.database

import androidx.room.Room
import app.bike.BikeCommand
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user's bikes kept in the bike database: stored, listed, selected, renamed and synced from the config service. */
@RunWith(RobolectricTestRunner::class)
class BikeDaoTest {
    private lateinit var db: BikeDatabase
    private lateinit var dao: BikeDao

    @Before
    fun open() {
        // Kept in memory, so nothing carries over between tests and close() discards it.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BikeDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        dao = db.getBikeDao()
    }

    @After
    fun close() = db.close()

    private fun bike(uuid: String, name: String?, behaviors: Set<BikeCommand> = emptySet(), autoRecord: Boolean = false) = Bike(
        1, uuid, "SN-$uuid", behaviors, false, name, autoRecord, false, null, "Model", false, false, true,
        "id-$uuid", null, false, null, null, false, null
    )

    @Test
    fun bikesAreStoredListedSelectedAndRenamed() = runBlocking {
        dao.insertBike(bike("a", "First", setOf(BikeCommand.Connect, BikeCommand.Forget)))
        dao.insertBike(bike("b", "Second"))
        dao.setSelectedBike("b")
        // Inserting uuid a again replaces its name, as the later First again check shows, and b
        // stays the selected bike.
        dao.insertBike(bike("a", "First again", setOf(BikeCommand.Connect, BikeCommand.Forget)))
        dao.updateBikeName("b", "Renamed")

        // Keyed by uuid so the checks do not depend on list order.
        val bikes = dao.observeBikes().first().associateBy { it.uuid }
        // The behaviors set round-trips through the database intact, and an empty set stays empty.
        assertEquals(setOf(BikeCommand.Connect, BikeCommand.Forget), bikes.getValue("a").behaviors)
        assertEquals(emptySet<BikeCommand>(), bikes.getValue("b").behaviors)
        assertEquals("First again", bikes.getValue("a").userDefinedName)
        assertEquals(listOf(false, true), listOf(bikes.getValue("a").isSelected, bikes.getValue("b").isSelected))
        assertEquals("Renamed", dao.observeSelectedBike().first()?.userDefinedName)

        dao.deleteBikeByUuid("b")
        // Deleting the selected bike leaves no selected bike rather than choosing another one.
        assertNull(dao.observeSelectedBike().first())
        assertEquals(listOf("a"), dao.getBikes().map { it.uuid })
    }

    @Test
    fun configServiceSyncKeepsTheLocalOnlyColumns() = runBlocking {
        dao.insertBike(bike("a", "Local", autoRecord = true))
        dao.setPreferredBike("a")
        // The service's partial rows update a and add c. Auto recording and the preferred flag,
        // both set locally on a, are still true afterwards.
        dao.insertBikes(
            listOf(
                BikePartialBikeEntity("a", "id-a", "SN-a", "url", true, "Model", "Remote", 1, true, true, setOf(BikeCommand.Connect), true, false),
                BikePartialBikeEntity("c", "id-c", "SN-c", null, false, null, "New", 1, false, false, emptySet(), true, false)
            )
        )
        val a = dao.getBikeByUuid("a")!!
        assertEquals(listOf("Remote", "url"), listOf(a.userDefinedName, a.photoUrl))
        assertEquals(listOf(true, true, true), listOf(a.autoRideRecordingEnabled, a.isPreferred, a.isRegistered))
        assertEquals("New", dao.getBikeByUuid("c")?.userDefinedName)
        // The preferred bike is still a after the sync.
        assertEquals("a", dao.getPreferredBike()?.uuid)
    }
}
