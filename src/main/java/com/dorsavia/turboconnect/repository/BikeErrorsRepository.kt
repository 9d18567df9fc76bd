/*
 * Uploads bike settings paired with diagnostic error records to a remote source and keeps local
 * sync state in line with the outcome. uploadErrorEvents and uploadDiagnoseEvents push new records
 * right away, marking rows PROCESSING before the upload and then deleting them, marking them
 * REMOTE, or marking them FAILED. When uploadErrorEvents ends in its catchSuspend block,
 * markEventForSync stores a FAILED settings event for those errors. syncErrors later reads the
 * events the local source returns for sync and uploads them one bike at a time.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.db.entity.SyncState
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsWithErrors
import com.dorsavia.turboconnect.db.entity.bikesettings.ErrorWithBikeSettings
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordWithRule
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeSettings
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.catchSuspend
import com.dorsavia.turboconnect.model.otherwiseSuspend
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.bike.BikeSettingsBatchDTO
import com.dorsavia.turboconnect.model.bike.BikeSettingsDataBatchDTO
import com.dorsavia.turboconnect.model.diagnose.BikeErrorDataBatchDTO
import com.dorsavia.turboconnect.repository.datasource.local.BikeErrorsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.BikeSettingsEventLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeErrorsRemoteDataSource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Holds no state of its own, so all sync state lives in the two local data sources.
 */
internal class BikeErrorsRepository(
    private val errorsLocal: BikeErrorsLocalDataSource,
    private val errorsRemote: BikeErrorsRemoteDataSource,
    private val settingsEventsLocal: BikeSettingsEventLocalDataSource
) {

    /**
     * Inside the with block, insert resolves to settingsEventsLocal, and its returned id is passed
     * with the FAILED copies of the errors to errorsLocal.update, so the insert has to run first.
     */
    private suspend fun markEventForSync(
        settings: BikeSettings,
        list: List<ErrorRecordWithRule>
    ) {
        with(settingsEventsLocal) {
            val id = insert(BikeSettingsEventRecord(syncState = SyncState.FAILED, bikeSettings = settings))
            errorsLocal.update(id, list.map { it.error.copy(syncState = SyncState.FAILED) })
        }
    }

    private suspend fun uploadBikeSettingsWithErrors(
        bikeSnapshot: BikeSnapshot,
        allBikeSettings: List<BikeSettings>,
        allErrorRecords: List<ErrorRecordWithRule>
    ): Result<Unit> {
        // The model string comes from the first settings entry and is null when allBikeSettings is
        // empty, while the serial number, type and wheel size come from the snapshot.
        val batch = BikeSettingsBatchDTO(
            systemModelString = allBikeSettings.firstOrNull()?.systemModelString,
            systemEbikeSerialNumber = bikeSnapshot.bikeSN,
            systemBikeType = bikeSnapshot.bikeType.name,
            motorWheelSize = bikeSnapshot.wheelSize,
            bikeSettings = BikeSettingsDataBatchDTO(allBikeSettings),
            bikeErrors = BikeErrorDataBatchDTO(allErrorRecords),
        )

        Log.d("uploading batch $batch")

        return errorsRemote.uploadBikeSettingsBatch(batch)
    }

    /**
     * Returns Success only when every per-bike upload does, and with nothing pending the results
     * list is empty, so all() is true and Success is returned.
     */
    suspend fun syncErrors(): Result<Unit> {
        // coroutineScope waits for every async upload, and if one throws, it cancels the others
        // and rethrows.
        val results = coroutineScope {
            errorsLocal.getErrorEventsForSync()
                .groupBy { it.bikeSettingsEvent.bikeSettings.systemEbikeSerialNumber }
                .map { (_, eventsForSync) ->
                    async { uploadSettingsBatch(eventsForSync) }
                }.awaitAll()
        }

        // For example, with bikes A and B where A uploads and B fails, the result is Failure, yet
        // A's rows have already been deleted.
        val isSynched = results.all { it is Success }

        return if (isSynched) Success(Unit) else Failure(
            IllegalStateException("Could not synchronize all error events")
        )
    }

    /**
     * Expects a non-empty list, since first() throws on an empty one, and groupBy in syncErrors
     * never yields an empty group.
     */
    private suspend fun uploadSettingsBatch(settingsWithErrors: List<BikeSettingsWithErrors>): Result<Unit> {
        val batchBikeSettings = settingsWithErrors.first().bikeSettingsEvent.bikeSettings

        // Each error is paired with its own event's settings, retyped as "ERROR", so both lists
        // stay index-aligned. An event with 3 errors plus one with 2 gives 5 settings and 5
        // errors.
        val (snapshots, errors) = settingsWithErrors.flatMap {
            it.errors.map { errorRecord ->
                it.bikeSettingsEvent.bikeSettings.copy(settingType = "ERROR") to errorRecord
            }
        }.unzip()

        val result = errorsRemote.uploadBikeSettingsBatch(
            BikeSettingsBatchDTO(
                batchBikeSettings.systemModelString,
                batchBikeSettings.systemEbikeSerialNumber,
                batchBikeSettings.systemBikeType,
                batchBikeSettings.motorWheelSize,
                BikeSettingsDataBatchDTO(snapshots),
                BikeErrorDataBatchDTO(errors)
            )
        )

        // The thenSuspend block removes the uploaded events and their errors locally, and the
        // upload's result is passed back unchanged.
        return result.thenSuspend {

            val allErrors = settingsWithErrors.flatMap { bikeSettingsWithErrors ->
                bikeSettingsWithErrors.errors.map { it.error }
            }

            val events = settingsWithErrors.map {
                it.bikeSettingsEvent
            }

            settingsEventsLocal.delete(events)
            errorsLocal.delete(allErrors)

            Success()
        }
    }

    /**
     * Returns nothing, so the outcome is visible only through the deleted or FAILED local rows.
     */
    suspend fun uploadDiagnoseEvents(
        events: List<ErrorWithBikeSettings>,
        bikeSnapshot: BikeSnapshot
    ) {

        // Both events and errors are marked PROCESSING before any network call.
        settingsEventsLocal.update(events.map { it.bikeSettingsEvent.copy(syncState = SyncState.PROCESSING) })
        errorsLocal.update(events.map { it.error.error.copy(syncState = SyncState.PROCESSING) })

        val allBikeSettings = events.map { it.bikeSettingsEvent.bikeSettings }
        // One error record per event, so this list lines up index by index with allBikeSettings.
        val allErrorRecords = events.map { it.error }

        uploadBikeSettingsWithErrors(
            bikeSnapshot,
            allBikeSettings,
            allErrorRecords
        ).thenSuspend {

            settingsEventsLocal.delete(events.map { it.bikeSettingsEvent })
            errorsLocal.delete(events.map { it.error.error })

            Success()

        }.otherwiseSuspend {
            // The otherwiseSuspend block marks both events and errors FAILED instead of deleting
            // them.
            settingsEventsLocal.update(events.map { it.bikeSettingsEvent.copy(syncState = SyncState.FAILED) })
            errorsLocal.update(events.map { it.error.error.copy(syncState = SyncState.FAILED) })
        }
    }

    suspend fun uploadErrorEvents(
        errorBikeSettings: BikeSettings,
        errorRecords: List<ErrorRecordWithRule>
    ) {

        // Mark as processing before uploading
        errorsLocal.update(errorRecords.map { it.error.copy(syncState = SyncState.PROCESSING) })

        // every error is paired with the same settings, so the two columns stay index-aligned
        val batch = BikeSettingsBatchDTO(
            systemModelString = errorBikeSettings.systemModelString,
            systemEbikeSerialNumber = errorBikeSettings.systemEbikeSerialNumber,
            systemBikeType = errorBikeSettings.systemBikeType,
            motorWheelSize = errorBikeSettings.motorWheelSize,
            bikeSettings = BikeSettingsDataBatchDTO(errorRecords.map { errorBikeSettings }),
            bikeErrors = BikeErrorDataBatchDTO(errorRecords),
        )

        Log.d("building bike settings batch with bikeSettings $errorBikeSettings and errors $errorRecords")

        Log.d("uploading bike settings batch $batch")

        // Unlike the other two paths, this one keeps the error rows, marking them REMOTE through
        // thenSuspend, while catchSuspend records a FAILED settings event and returns the
        // exception as a Failure.
        errorsRemote.uploadBikeSettingsBatch(batch)
            .thenSuspend {
                errorsLocal.update(errorRecords.map { it.error.copy(syncState = SyncState.REMOTE) })
                Success()
            }
            .catchSuspend { exception ->
                markEventForSync(errorBikeSettings, errorRecords)
                Failure(exception)
            }
    }
}
