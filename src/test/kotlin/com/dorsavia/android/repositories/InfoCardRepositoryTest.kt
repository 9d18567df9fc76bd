/*
 * Checks that InfoCardRepository, built on the settings DAO of an in-memory Room database, keeps
 * cards per bike serial, lets a card that shares another card's key replace it, and drops a card
 * once it is removed by its key. The @Before method opens a fresh database for each test and the
 * @After method closes it, so no card carries over from one test to the next.
 */
package com.dorsavia.android.repositories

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

/** The bike page's info cards on the app's database. */
@RunWith(RobolectricTestRunner::class)
class InfoCardRepositoryTest {
    private lateinit var db: AppDatabase
    private lateinit var repository: InfoCardRepository

    @Before
    fun open() {
        // allowMainThreadQueries lets the DAO calls run on the test's own thread inside
        // runBlocking.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        repository = InfoCardRepository(db.settingsDao())
    }

    @After
    fun close() = db.close()

    @Test
    fun theBikePageShowsTheBikesCardsUntilOneIsDismissed() = runBlocking {
        repository.addInfoCard(CardType.REGISTRATION_CARD, "SN-A")
        repository.addInfoCard(CardType.FIRMWARE_UPDATE_CARD, "SN-A")
        // The card for a needed update has the available one's key: it takes its place.
        repository.addInfoCard(CardType.FIRMWARE_UPDATE_NEEDED_CARD, "SN-A")
        repository.addInfoCard(CardType.ENABLE_SYSTEM_LOCK_CARD, "SN-A")
        // This card is stored for SN-B, so it must not appear in SN-A's lists below.
        repository.addInfoCard(CardType.DEBUG_CARD_ONE, "SN-B")

        // first() reads the flow's current list once. SN-A had four adds but three cards are
        // expected, because the needed-update card took the place of the available-update card.
        assertEquals(
            listOf(HomeCard.RegistrationCard, HomeCard.FirmwareUpdateNeededCard(), HomeCard.EnableSystemLockCard()),
            repository.observeCards("SN-A").first()
        )
        // Dismissed by its key, which is not its name.
        repository.removeInfoCard(CardType.FIRMWARE_UPDATE_NEEDED_CARD, "SN-A")
        assertEquals(listOf(HomeCard.RegistrationCard, HomeCard.EnableSystemLockCard()), repository.observeCards("SN-A").first())
    }
}
