package com.dorsavia.android.repositories

import app.infocard.InfoCardDao
import app.infocard.AssistModeGraphData
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

/**
 * Stores info cards per bike, using the serial passed to each call as the bike id.
 */
class InfoCardRepository(
    val dao: InfoCardDao
) {
    /** The bike's cards as the bike page shows them: dismissed ones left out. */
    @Suppress("UNCHECKED_CAST")
    fun observeCards(serial: String): Flow<List<HomeCard>> =
        MappedInfoCardsFlow(dao.observeCardsBySerial(serial) as Flow<List<AssistModeGraphData>>)

    suspend fun addInfoCard(card: CardType, serial: String) {
        // Cards without an extra key go through insertIgnoreCard, keyed cards through upsertCard
        val extraKey = card.extraKey
        if (extraKey == null) {
            dao.insertIgnoreCard(
                AssistModeGraphData(
                    serialNumber = serial,
                    cardKey = card.key,
                    priority = card.priority,
                    creationDate = LocalDateTime.now()
                )
            )
        } else {
            // The extra key is written only on this path, so records from the insert-ignore branch
            // never carry one.
            dao.upsertCard(
                AssistModeGraphData(
                    serialNumber = serial,
                    cardKey = card.key,
                    priority = card.priority,
                    creationDate = LocalDateTime.now(),
                    cardExtraKey = extraKey
                )
            )
        }
    }

    /**
     * Dismissal is matched by serial and card.key, as the cards are stored.
     */
    suspend fun removeInfoCard(card: CardType, serial: String) {
        dao.dismissCard(serial, card.key)
    }
}
