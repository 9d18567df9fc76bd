package com.dorsavia.android.repositories

import app.infocard.InfoCardDao
import infocard.InfoCardRecord
import java.time.LocalDateTime

/**
 * Stores info cards per bike, using the serial passed to each call as the bike id.
 */
class InfoCardRepository(
    val dao: InfoCardDao
) {
    suspend fun addInfoCard(card: CardType, serial: String) {
        // Cards without an extra key go through insertIgnoreCard, keyed cards through upsertCard
        val extraKey = card.extraKey
        if (extraKey == null) {
            dao.insertIgnoreCard(
                InfoCardRecord(
                    bikeId = serial,
                    cardId = card.key,
                    priority = card.priority,
                    createdAt = LocalDateTime.now()
                )
            )
        } else {
            // The extra key is written only on this path, so records from the insert-ignore branch
            // never carry one.
            dao.upsertCard(
                InfoCardRecord(
                    bikeId = serial,
                    cardId = card.key,
                    priority = card.priority,
                    createdAt = LocalDateTime.now(),
                    extraKey = extraKey
                )
            )
        }
    }

    /**
     * Dismissal is matched by serial and card.name, not card.key.
     */
    suspend fun removeInfoCard(card: CardType, serial: String) {
        dao.dismissCard(serial, card.name)
    }
}
