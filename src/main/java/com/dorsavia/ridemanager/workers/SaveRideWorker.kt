/*
 * Uploads the FIT file of one stored ride, named by the RIDE_ID input. doWork reads the id, and
 * upload loads the ride through the repository DAO, builds a File from its fitFilePath and passes
 * both to repository.uploadRide. A missing ride or path ends as a failure with an OUTPUT_DATA
 * message instead of an upload.
 */
package com.dorsavia.ridemanager.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.entity.ProcessingStatus
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.networking.WorkerResultFlow
import com.dorsavia.ridemanager.repositories.RideManagerRepository
import java.io.File
import kotlinx.coroutines.flow.first

class SaveRideWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    repo: RideManagerRepository,
) : CoroutineWorker(appContext, workerParams) {

    private val repository: RideManagerRepository = repo

    /**
     * Attempt count captured at construction and passed on to WorkerResultFlow together with the
     * upload flow.
     */
    private val runAttemptCount: Int = workerParams.runAttemptCount

    suspend fun upload(rideId: String): Result {
        val rideEntity = repository.rideDao.getRideById(rideId)
        if (rideEntity == null) {
            val errorString = "RideId doesn't exist in DB"
            Logger.log(source = this, message = errorString, severity = LogSeverity.ERROR)
            return Result.failure(
                workDataOf(
                    "OUTPUT_DATA" to errorString,
                ),
            )
        }

        // A null fitFilePath yields a null file; File only wraps the path, so whether the file
        // exists is not checked here.
        val file: File? = rideEntity.fitFilePath?.run { File(this) }

        if (file == null) {
            val errorString = "Ride rideId=$rideId in DB was ${ProcessingStatus.READY_TO_UPLOAD} but has a null FIT file"
            Logger.log(source = this, message = errorString, severity = LogSeverity.ERROR)
            return Result.failure(
                workDataOf(
                    "OUTPUT_DATA" to errorString,
                ),
            )
        }

        val saveFlow = repository.uploadRide(rideEntity, file)
        // Only the first value that WorkerResultFlow emits becomes the worker's result.
        return WorkerResultFlow(
            saveFlow,
            runAttemptCount,
            saveFlow,
            "Error uploading FIT file",
        ).first()
    }

    override suspend fun doWork(): Result {
        // A missing RIDE_ID logs an error and then throws, rather than returning a failure Result.
        val rideId: String = inputData.getString("RIDE_ID")
            ?: throw IllegalArgumentException("Missing RideId in SaveRideWorker")
                .also {
                    Logger.log(
                        source = this,
                        message = "Missing RideId in SaveRideWorker",
                        severity = LogSeverity.ERROR,
                    )
                }
        return upload(rideId)
    }
}
