package app.infocard

import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import com.dorsavia.ridemanager.database.RideManagerDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDateTime

/** The InfoCard DAO on a Room database that holds the app's InfoCard table. */
@RunWith(RobolectricTestRunner::class)
class InfoCardDaoTest {
    private lateinit var db: RideManagerDatabase
    private lateinit var dao: InfoCardDaoImpl
    private val created = LocalDateTime.of(2024, 5, 1, 10, 0)

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RideManagerDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        // The app database's InfoCard table, as AppDatabase creates it.
        db.openHelper.writableDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS `InfoCard` (`serialNumber` TEXT NOT NULL, `cardKey` TEXT NOT NULL, " +
                "`priority` INTEGER NOT NULL, `creationDate` TEXT NOT NULL, `cardExtraKey` TEXT NOT NULL, " +
                "`isDismissed` INTEGER NOT NULL, PRIMARY KEY(`serialNumber`, `cardKey`))"
        )
        dao = InfoCardDaoImpl(db)
    }

    @After
    fun close() = db.close()

    // The query that observeCardsBySerial runs on each change of the table (this database's
    // invalidation tracker does not watch InfoCard, so the flow itself cannot be observed here).
    private fun cards(serial: String): List<*> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM InfoCard WHERE serialNumber = ? ORDER BY priority, creationDate", 1)
        query.bindString(1, serial)
        return QueryCardsCallable(dao, query).call() as List<*>
    }

    @Test
    fun insertIgnoreKeepsTheFirstCardAndUpsertReplacesIt() = runBlocking {
        dao.insertIgnoreCard(AssistModeGraphData("SN1", "battery", 2, created))
        dao.insertIgnoreCard(AssistModeGraphData("SN1", "battery", 9, created))
        assertEquals(listOf(AssistModeGraphData("SN1", "battery", 2, created)), cards("SN1"))

        dao.upsertCard(AssistModeGraphData("SN1", "battery", 5, created, "extra"))
        dao.upsertCard(AssistModeGraphData("SN1", "firmware", 1, created))
        assertEquals(
            listOf(
                AssistModeGraphData("SN1", "firmware", 1, created),
                AssistModeGraphData("SN1", "battery", 5, created, "extra"),
            ),
            cards("SN1"),
        )
    }

    @Test
    fun dismissedCardsStayUntilDeleted() = runBlocking {
        dao.insertIgnoreCard(AssistModeGraphData("SN1", "battery", 2, created))
        dao.insertIgnoreCard(AssistModeGraphData("SN2", "battery", 2, created))
        dao.dismissCard("SN1", "battery")
        assertEquals(listOf(AssistModeGraphData("SN1", "battery", 2, created, isDismissed = true)), cards("SN1"))

        dao.deleteCard("SN1", "battery")
        assertEquals(emptyList<Any>(), cards("SN1"))
        assertEquals(1, cards("SN2").size)
        dao.deleteCardsBySerial("SN2")
        assertEquals(emptyList<Any>(), cards("SN2"))
    }
}
