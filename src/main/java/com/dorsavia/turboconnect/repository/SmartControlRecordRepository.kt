/*
 * Uploads smart control events to the remote source and keeps a local copy of any event whose
 * upload fails, so it can be retried later. createEvent tries the upload first. If it fails, it
 * stores the record and the bike settings event, then links them. syncSmartControlEvents later
 * reads those stored pairs back, uploads them again, and deletes each stored settings event once
 * its upload succeeds. All work runs on the IO dispatcher from the injected DispatcherProvider.
 */
package com.dorsavia.turboconnect.repository

import util.runCatchingSuspend
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlRecord
import com.dorsavia.turboconnect.model.BikeSettings
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.toBikeSettingsWithSmartControlRecordDTO
import com.dorsavia.turboconnect.model.otherwiseSuspend
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.repository.datasource.local.BikeSettingsEventLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.SmartControlRecordLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.SmartControlRecordRemoteDataSource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Coordinates the remote upload source with two local tables, the smart control records and the
 * bike settings events, that together hold events still waiting to be uploaded.
 */
internal class SmartControlRecordRepository constructor(
    private val smartControlRecordLocalDataSource: SmartControlRecordLocalDataSource,
    private val smartControlRecordRemoteDataSource: SmartControlRecordRemoteDataSource,
    private val bikeSettingsEventLocalDataSource: BikeSettingsEventLocalDataSource,
    private val dispatchers: DispatcherProvider
) {
    /**
     * Returns Unit whether the upload succeeded or the event was stored locally, so callers can't
     * tell which happened.
     */
    suspend fun createEvent(
        bikeSettings: BikeSettings,
        smartControlRecord: SmartControlRecord
    ): Unit = withContext(dispatchers.IO) {
        val bikeSettingsDTO = bikeSettings.toBikeSettingsWithSmartControlRecordDTO(smartControlRecord)

        smartControlRecordRemoteDataSource.uploadSmartControlEvent(bikeSettingsDTO).otherwiseSuspend {
            // upload failed, save event to local db for upload later
            val remoteId = smartControlRecordLocalDataSource.insertSmartControlRecord(smartControlRecord)

            // The stored settings are linked to the record below, so a later sync uploads the mode
            // this event set (toBikeSettingsWithSmartControlRecordDTO takes it from the record).
            BikeSettingsEventRecord(bikeSettings = bikeSettings).let { eventRecord ->
                val id = bikeSettingsEventLocalDataSource.insert(eventRecord)
                // Links the new settings-event id to the value returned by
                // insertSmartControlRecord, so the sync can read the settings and the record back
                // as one pair.
                smartControlRecordLocalDataSource.insertBikeSettingsEvent(id, remoteId)
            }
        }
    }

    /**
     * An exception thrown by any upload or database call ends the whole sync through
     * runCatchingSuspend, while an upload that only returns a non-Success result is counted in the
     * final check.
     */
    suspend fun syncSmartControlEvents(): Result<Unit> = runCatchingSuspend {
        withContext(dispatchers.IO) {
            smartControlRecordLocalDataSource
                .getSmartControlEventsForSync()
                .map { eventWithSmartControl ->
                    async {
                        val bikeSettingsDTO =
                            eventWithSmartControl.bikeSettingsEventRecord.bikeSettings.toBikeSettingsWithSmartControlRecordDTO(eventWithSmartControl.smartControlRecord)
                        smartControlRecordRemoteDataSource.uploadSmartControlEvent(bikeSettingsDTO)
                            .thenSuspend {
                                // Uploaded, so the locally stored event is no longer needed
                                eventWithSmartControl.bikeSettingsEventRecord.let {
                                    // Only the settings event record is deleted here.
                                    bikeSettingsEventLocalDataSource.delete(it)
                                }
                                Success(Unit)
                            }
                    }
                }
                .awaitAll()
                .let { results ->
                    if (!results.all { it is Success } && results.isNotEmpty()) {
                        Failure(exception = IllegalStateException("Could not synchronize all presets"))
                    } else {
                        Success()
                    }
                }
        }
    }
}
