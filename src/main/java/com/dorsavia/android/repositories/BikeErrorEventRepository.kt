/*
 * Stores and reads bike error events through the DAO, converting between BikeErrorEvent and
 * BikeErrorEntity in both directions. Observation hands the DAO's flow to
 * SortedBikeErrorEventFlow. Expiry is worked out per entity in memory, and clearing deletes the
 * expired rows one id at a time.
 */
package com.dorsavia.android.repositories

import app.bike.BikeErrorEvent
import data.errorevents.BikeErrorDao
import data.errorevents.BikeErrorEntity
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

class BikeErrorEventRepository(val dao: BikeErrorDao) {

    /** The bike's events for the event log, the latest first. */
    fun observeErrorEvents(serialNumber: String?): Flow<List<BikeErrorEvent>> =
        SortedBikeErrorEventFlow(dao.observeBySerialNumber(serialNumber))

    /** Stores the bike's error events for the event log; an event replaces the stored one of its id. */
    suspend fun saveErrorEvents(events: List<BikeErrorEvent>) = events.forEach {
        dao.insert(BikeErrorEntity(it.visibilityIntervalSeconds, it.errorId, it.affectedComponent, it.severity, it.action,
            it.serialNumber, it.firstOccurrence, it.lastOccurrence))
    }

    suspend fun clearExpiredErrorEvents() {
        // Each expired row is removed by its own deleteById call, after getExpiredErrorEvents has
        // loaded and filtered every stored row.
        getExpiredErrorEvents().forEach { dao.deleteById(it.id) }
    }

    suspend fun getErrorEventById(id: Long): BikeErrorEvent {
        val errorEvent = dao.getById(id)
        // The entity's id field is handed back as the event's errorId.
        return BikeErrorEvent(
            visibilityIntervalSeconds = errorEvent.visibilityIntervalSeconds,
            errorId = errorEvent.id,
            affectedComponent = errorEvent.affectedComponent,
            severity = errorEvent.severity,
            action = errorEvent.action,
            serialNumber = errorEvent.serialNumber,
            firstOccurrence = errorEvent.firstOccurrence,
            lastOccurrence = errorEvent.lastOccurrence
        )
    }

    suspend fun getExpiredErrorEvents(): List<BikeErrorEntity> {
        return dao.getAll().filter {
            // Expiry is strictly after lastOccurrence plus the interval: a last occurrence at
            // 10:00:00 with 3600 seconds expires only after 11:00:00.
            LocalDateTime.now().isAfter(it.lastOccurrence.plusSeconds(it.visibilityIntervalSeconds.toLong()))
        }
    }
}
