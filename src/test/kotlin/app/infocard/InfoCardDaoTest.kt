/*
 * Checks InfoCardDaoImpl on an in-memory AppDatabase: insert-ignore keeps the first card for a
 * serial and card name, upsert replaces it, dismissing keeps a card with its flag set, and the
 * delete calls remove cards by name or by serial. cards reads the first list emitted by the
 * serial's flow, so each check sees the table as it is at that moment.
 */
package app.infocard

import androidx.room.Room
import com.dorsavia.android.database.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDateTime

/** The InfoCard DAO on the app's database (AppDatabase_Impl creates its tables and watches InfoCard). */
@RunWith(RobolectricTestRunner::class)
class InfoCardDaoTest {
    private lateinit var db: AppDatabase
    private lateinit var dao: InfoCardDaoImpl
    /**
     * A fixed creation time lets whole cards be compared with equals.
     */
    private val created = LocalDateTime.of(2024, 5, 1, 10, 0)

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        // settingsDao is cast to the DAO implementation under test.
        dao = db.settingsDao() as InfoCardDaoImpl
    }

    @After
    fun close() = db.close()

    private suspend fun cards(serial: String): List<*> = dao.observeCardsBySerial(serial).first() as List<*>

    @Test
    fun insertIgnoreKeepsTheFirstCardAndUpsertReplacesIt() = runBlocking {
        dao.insertIgnoreCard(AssistModeGraphData("SN1", "battery", 2, created))
        // Same serial and name as the first card, so value 9 is not stored.
        dao.insertIgnoreCard(AssistModeGraphData("SN1", "battery", 9, created))
        assertEquals(listOf(AssistModeGraphData("SN1", "battery", 2, created)), cards("SN1"))

        // Upsert replaces the stored battery card, including its extra field.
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
        // Two serials, so the deletes below can be seen to touch only the one named.
        dao.insertIgnoreCard(AssistModeGraphData("SN1", "battery", 2, created))
        dao.insertIgnoreCard(AssistModeGraphData("SN2", "battery", 2, created))
        dao.dismissCard("SN1", "battery")
        // Dismissing sets isDismissed and leaves the card in the table.
        assertEquals(listOf(AssistModeGraphData("SN1", "battery", 2, created, isDismissed = true)), cards("SN1"))

        dao.deleteCard("SN1", "battery")
        assertEquals(emptyList<Any>(), cards("SN1"))
        // Deleting SN1's card leaves SN2's.
        assertEquals(1, cards("SN2").size)
        dao.deleteCardsBySerial("SN2")
        assertEquals(emptyList<Any>(), cards("SN2"))
    }
}
