/*
 * Passes bike settings event records straight through to BikeSettingsEventDao for insert, update,
 * delete, sync queries and OTA event lookup. It also keeps an in-memory list of update reports:
 * addUpdateEvent opens a report with its start firmware version, and finishUpdateEvent later fills
 * in the serial number and end version of every report still open. Both list methods lock the list
 * itself, so an add and a finish never interleave.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsEventDao
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord
import com.dorsavia.turboconnect.repository.UpdateReportMessage

internal class BikeSettingsEventLocalDataSource(private val bikeSettingsEventDao: BikeSettingsEventDao) {
    suspend fun update(bikeSettingsEvent: BikeSettingsEventRecord) =
        bikeSettingsEventDao.update(bikeSettingsEvent)

    /**
     * Gives 1 when the DAO returns null, so the first id is 1L.
     */
    suspend fun getNextBikeSettingsId() = bikeSettingsEventDao.getNextBikeSettingsId() ?: 1L

    suspend fun getOngoingOtaEvent(
        bikeSN: String,
        firmwareBundleId: Long,
        eventId: Long
    ) = bikeSettingsEventDao.getOtaEvent(bikeSN, firmwareBundleId, eventId)

    suspend fun insert(bikeSettingsEvent: BikeSettingsEventRecord) =
        bikeSettingsEventDao.insert(bikeSettingsEvent)

    suspend fun getEventsForSync() = bikeSettingsEventDao.getEventsForSync()

    suspend fun delete(events: List<BikeSettingsEventRecord>) = bikeSettingsEventDao.delete(events)

    suspend fun update(bikeSettingsEvents: List<BikeSettingsEventRecord>) =
        bikeSettingsEventDao.update(bikeSettingsEvents)

    suspend fun delete(event: BikeSettingsEventRecord) = bikeSettingsEventDao.delete(event)

    /**
     * The update processes of this run: one is opened by the start event of an update and closed
     * by its end event (the phone updates one bike at a time).
     */
    private val updateReports = mutableListOf<UpdateReportMessage>()

    /**
     * The new report has no mcuVersionEnd yet, which marks it as open for finishUpdateEvent.
     */
    fun addUpdateEvent(id: Long, model: String, mcuVersionStart: Long) = synchronized(updateReports) {
        updateReports.add(UpdateReportMessage(id, model, mcuVersionStart))
    }

    fun finishUpdateEvent(systemEbikeSerialNumber: String?, mcuVersionEnd: Long) = synchronized(updateReports) {
        // Closes every open report, not only the latest. For example, if reports 1 and 2 both
        // still lack mcuVersionEnd, both get this serial number and end version, while reports
        // that are already closed are kept unchanged.
        updateReports.replaceAll {
            if (it.mcuVersionEnd == null) it.copy(systemEbikeSerialNumber = systemEbikeSerialNumber, mcuVersionEnd = mcuVersionEnd) else it
        }
    }
}
