package com.dorsavia.android.repositories

import app.bike.BikeErrorEvent
import data.errorevents.BikeErrorDao
import errorevents.BikeErrorEntity
import java.time.LocalDateTime

class BikeErrorEventRepository(val dao: BikeErrorDao) {

    /**
     * Deletes one row per expired event, so each delete is a separate DAO call.
     */
    suspend fun clearExpiredErrorEvents() {
        getExpiredErrorEvents().forEach { dao.deleteById(it.id) }
    }

    suspend fun getErrorEventById(id: Long): BikeErrorEvent {
        val errorEvent = dao.getById(id)
        return BikeErrorEvent(
            errorEvent.visibilityIntervalSeconds,
            errorEvent.id,
            errorEvent.affectedComponent,
            errorEvent.severity,
            errorEvent.action,
            errorEvent.serialNumber,
            errorEvent.firstOccurrence,
            errorEvent.lastOccurrence
        )
    }

    /**
     * An event expires once now is past lastOccurrence plus visibilityIntervalSeconds, e.g. last
     * seen 10:00:00 with 300 seconds is expired from 10:05:00 onward.
     */
    suspend fun getExpiredErrorEvents(): List<BikeErrorEntity> {
        return dao.getAll().filter {
            // The clock is read once per entity, so entities near the boundary are judged against
            // slightly different times.
            LocalDateTime.now().isAfter(it.lastOccurrence.plusSeconds(it.visibilityIntervalSeconds.toLong()))
        }
    }
}
