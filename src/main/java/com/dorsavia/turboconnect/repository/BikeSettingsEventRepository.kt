/*
 * Records bike settings events by uploading each one through the remote data source and, when an
 * upload fails, storing it locally as a FAILED record. syncEvents later uploads the stored records
 * and deletes each one whose upload succeeded. The typed create methods only set a setting type or
 * name and then call createEvent, which stamps the current date. reportOtaEvent looks up a stored
 * ongoing OTA event: UPDATE_PROCESS messages extend that record, while any other type deletes it,
 * creates a new event, and starts or finishes update tracking for start and end types.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.SyncState
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord
import com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord
import com.dorsavia.turboconnect.model.BikeSettings
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.toBikeSettingsDto
import com.dorsavia.turboconnect.model.catchSuspend
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.repository.datasource.local.BikeSettingsEventLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeSettingsEventRemoteDataSource
import java.util.Date
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class BikeSettingsEventRepository(
    private val localDataSource: BikeSettingsEventLocalDataSource,
    private val remoteDataSource: BikeSettingsEventRemoteDataSource,
    private val dispatchers: DispatcherProvider,
) {

    /**
     * The fold starts from Success and chains each record's result through then, so the returned
     * result depends on every upload; with no stored records it is Success.
     */
    suspend fun syncEvents(): Result<Unit> = withContext(dispatchers.io) {
        val eventsForSync = localDataSource.getEventsForSync()
        eventsForSync
            .map { getSyncJobAsync(it) }
            .awaitAll()
            .fold(Success() as Result<Unit>) { parentResult, eventResult -> parentResult.then { eventResult } }
    }

    suspend fun createEvent(settings: BikeSettings): Result<Long> = withContext(dispatchers.io) {
        // A fresh Date replaces any incoming timestamp, so the uploaded copy and any stored
        // fallback carry the same time.
        val timestamp = settings.copy(timestamp = Date())
        remoteDataSource.upload(timestamp.toBikeSettingsDto())
            .catchSuspend {
                // the failed upload has scheduled the sync worker, which uploads the stored event
                val id = localDataSource.insert(BikeSettingsEventRecord(syncState = SyncState.FAILED, bikeSettings = timestamp))
                Timber.i("insert event with id: $id")
                Success(id)
            }
    }

    suspend fun createTuneEvent(bikeSettings: BikeSettings): Result<Long> = withContext(dispatchers.io) {
        val settings = bikeSettings.copy(settingType = "TUNE")
        createEvent(settings)
    }

    /**
     * The Result from createEvent is dropped, so these methods return Unit whatever the outcome.
     */
    suspend fun createAppConnectedEvent(bikeSettings: BikeSettings) {
        createEvent(bikeSettings.copy(settingType = "APP_CONNECT"))
    }

    suspend fun createAppDisconnectedEvent(bikeSettings: BikeSettings) {
        createEvent(bikeSettings.copy(settingType = "APP_DISCONNECT"))
    }

    suspend fun createAdvancedDiagnoseEvent(bikeSettings: BikeSettings) {
        createEvent(bikeSettings.copy(settingType = "ADVANCED_DIAGNOSE"))
    }

    suspend fun createPresetAppliedEvent(presetRecord: PresetRecord, bikeSettings: BikeSettings) {
        withContext(dispatchers.io) {
            // Inside run, settingName resolves to the preset's property, so the preset's name
            // overrides the incoming settings' name.
            presetRecord.run {
                val settings = bikeSettings.copy(
                    settingName = settingName,
                    settingType = "PRESET_SELECTED",
                )
                createEvent(settings)
            }
        }
    }

    suspend fun getNextBikeSettingsId(): Long = withContext(dispatchers.io) {
        localDataSource.getNextBikeSettingsId()
    }

    suspend fun reportOtaEvent(
        bikeSettings: BikeSettings,
        eventId: Long = 0,
    ) {
        // A missing serial falls back to an empty string and a missing bundle id to 0L; eventId
        // defaults to 0.
        val otaEvent = localDataSource.getOngoingOtaEvent(
            bikeSN = bikeSettings.systemEbikeSerialNumber.orEmpty(),
            firmwareBundleId = bikeSettings.systemFirmwareBundleId ?: 0L,
            eventId,
        )
        otaEvent?.let {
            // Descriptions concatenate with no separator, e.g. stored "A" plus incoming "B" gives
            // "AB"; the early return means no new event is created or uploaded.
            if (bikeSettings.settingType == "UPDATE_PROCESS") {
                val settings = bikeSettings.copy(
                    description = it.bikeSettings.description + bikeSettings.description,
                )
                updateEvent(it, settings)
                return // Just update and finish
            } else {
                // The old record is removed so that only the event created below remains for these
                // settings.
                localDataSource.delete(it) // Else delete and regenerate
            }
        }
        createEvent(bikeSettings)
            .thenSuspend {
                withContext(dispatchers.io) {
                    when (bikeSettings.settingType) {
                        UpdateReportMessage.EventSettingType.START_UPDATE_PROCESS,
                        -> localDataSource.addUpdateEvent(
                            id = it,
                            model = bikeSettings.systemModelString ?: "",
                            mcuVersionStart = bikeSettings.systemFirmwareBundleId ?: 0L,
                        )

                        // End events are matched by serial number rather than by the new event id.
                        UpdateReportMessage.EventSettingType.END_UPDATE_PROCESS_SUCCESS,
                        UpdateReportMessage.EventSettingType.END_UPDATE_PROCESS_ERROR,
                        -> localDataSource.finishUpdateEvent(
                            systemEbikeSerialNumber = bikeSettings.systemEbikeSerialNumber,
                            mcuVersionEnd = bikeSettings.systemFirmwareBundleId ?: 0L,
                        )

                        else -> {}
                    }
                    // The tracking call's own return value is ignored; this branch always reports
                    // Success.
                    Success()
                }
            }
    }

    // Uploads a locally stored event and removes it once the upload succeeded
    private suspend fun getSyncJobAsync(record: BikeSettingsEventRecord): Deferred<Result<Unit>> = coroutineScope {
        // coroutineScope only returns once its child has finished, so the upload is already
        // complete when the Deferred is returned, and syncEvents runs the uploads one after
        // another.
        async { syncEventJob(record) }
    }

    /**
     * The record is deleted only after a successful upload, so a failed upload leaves it in place
     * for the next sync.
     */
    internal suspend fun syncEventJob(record: BikeSettingsEventRecord): Result<Unit> =
        remoteDataSource.upload(record.bikeSettings.toBikeSettingsDto())
            .thenSuspend { localDataSource.delete(record); Success() }

    private suspend fun updateEvent(record: BikeSettingsEventRecord, settings: BikeSettings) {
        withContext(dispatchers.io) {
            localDataSource.update(record.copy(bikeSettings = settings))
            // The retry is scheduled only after the local record has been updated.
            remoteDataSource.scheduleRetryMechanism()
        }
    }
}
