/*
 * Moves ride log files between a local store and a remote service, running each call on the IO
 * dispatcher. saveRideLogs first asks the remote side for an uploaded bike setting matching the
 * metadata. If none has content, it uploads the log and then a settings record tagged "RIDELOG"
 * that points at the upload's location. When that chain succeeds the local copy is deleted; when
 * it fails the file is stored locally unless a record with the same file name is already there.
 * syncRideRecords replays every stored record through saveRideLogs and folds the outcomes into one
 * result.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.RideRecord
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.RideLogsMetadata
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.model.bike.toBikeSettingsDto
import com.dorsavia.turboconnect.model.otherwiseSuspend
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.repository.datasource.local.RideRecordLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.RideRecordRemoteDataSource
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.Date

internal class RideRecordRepository(
    private val rideRecordRemoteDataSource: RideRecordRemoteDataSource,
    private val rideRecordLocalDataSource: RideRecordLocalDataSource,
    private val bikeSettingsUseCase: BikeSettingsUseCase,
    private val dispatchers: DispatcherProvider,
) {
    /**
     * Any result from the remote lookup that is not a Success, including a failure, becomes null
     * instead of an error.
     */
    internal suspend fun getLatestRideSetting(bikeSN: String): BikeSettingsDTO? =
        withContext(dispatchers.IO) {
            (rideRecordRemoteDataSource.getLastUploadBikeSetting(bikeSN) as? Success<BikeSettingsDTO>)?.data
        }

    internal suspend fun getLatestRideRecord(bikeSN: String): RideRecord? =
        withContext(dispatchers.IO) {
            rideRecordLocalDataSource.getLatestRideRecord(bikeSN)
        }

    internal suspend fun saveRideLogs(
        rideLogsMetadata: RideLogsMetadata,
        file: ByteArray,
    ): Result<Unit> =
        withContext(dispatchers.IO) {
            rideRecordRemoteDataSource.getLastUploadBikeSetting(rideLogsMetadata)
                .thenSuspend {
                    // Content here means this log was already uploaded, so the step reports
                    // success without sending the file again and the chain goes on to the local
                    // deletion.
                    if (it.hasContent()) {
                        Log.d("File already uploaded")
                        Success()
                    } else {
                        rideRecordRemoteDataSource.addRideLogs(
                            rideLogsMetadata,
                            file
                        ).thenSuspend {
                            // The current bike settings are copied with a fixed settingsId, the
                            // location returned by addRideLogs, and sourceUpdated built from
                            // lastTimestamp; the multiply by 1000 treats lastTimestamp as seconds,
                            // so 1700000000 becomes 1700000000000 milliseconds for Date.
                            rideRecordRemoteDataSource.uploadBikeSettings(
                                bikeSettingsUseCase.read().toBikeSettingsDto().copy(
                                    settingsId = "RIDELOG",
                                    location = it.location,
                                    sourceUpdated = Date(rideLogsMetadata.lastTimestamp * 1000),
                                )
                            )
                        }
                    }
                }.thenSuspend {
                    // Deleting after a successful upload means a record replayed by
                    // syncRideRecords leaves the local store once it reaches the server.
                    rideRecordLocalDataSource.deleteRideRecord(
                        RideRecord(
                            name = rideLogsMetadata.fileName,
                            appType = rideLogsMetadata.appType,
                            bikeSN = rideLogsMetadata.bikeSN,
                            lastTimestamp = rideLogsMetadata.lastTimestamp,
                            file = file
                        )
                    )
                    Success(Unit)
                }.otherwiseSuspend {
                    Log.d("Failed uploading with $it")
                    // Checking by file name keeps a record that fails again during sync from being
                    // inserted a second time.
                    if (rideRecordLocalDataSource.getRideRecord(rideLogsMetadata.fileName) == null) {
                        rideRecordLocalDataSource.insertRideRecord(
                            RideRecord(
                                name = rideLogsMetadata.fileName,
                                appType = rideLogsMetadata.appType,
                                bikeSN = rideLogsMetadata.bikeSN,
                                lastTimestamp = rideLogsMetadata.lastTimestamp,
                                file = file
                            )
                        )
                    }
                }
        }

    /**
     * Records are handled one after another, because saveRideLogs is awaited inside the loop
     * before the next record starts.
     */
    internal suspend fun syncRideRecords(): Result<Unit> = coroutineScope {
        val uploads = mutableListOf<Deferred<Result<Unit>>>()
        rideRecordLocalDataSource.getAllRideRecords().forEach {
            val result: Result<Unit> = saveRideLogs(
                rideLogsMetadata = RideLogsMetadata(
                    fileName = it.name,
                    lastTimestamp = it.lastTimestamp,
                    appType = it.appType,
                    bikeSN = it.bikeSN,
                ),
                file = it.file
            )
            // The result is wrapped in an already completed deferred, so awaitAll below only
            // collects values and does not wait on running work.
            uploads.add(CompletableDeferred(result))
        }
        val results = uploads.awaitAll()
        // With no stored records the list is empty and the sync succeeds; otherwise a single
        // non-Success result makes the whole sync fail.
        if (!results.all { it is Success } && results.isNotEmpty()) {
            Failure(IllegalStateException("Could not synchronize all presets"))
        } else {
            Success()
        }
    }
}
