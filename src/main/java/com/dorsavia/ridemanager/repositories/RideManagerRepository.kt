/*
 * Stores rides and their location samples through the DAO and uploads finished ride FIT files to
 * the server. uploadRide marks the ride as uploading and builds multipart metadata from the ride.
 * It then sends the file either directly or, above the size cutoff, through the URL-based path in
 * uploadRideToS3. The flow it returns then records the server id, deletes the local file, logs an
 * analytics event and writes the final status, but only once the caller collects it. The ride
 * lifecycle helpers act on the active ride, which is whatever getLatestRide returns.
 */
package com.dorsavia.ridemanager.repositories

import api.RideUploadApi
import com.google.android.gms.maps.model.LatLng
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.networking.flowNetworkCall
import com.dorsavia.ridemanager.BuildConfig
import com.dorsavia.ridemanager.ActivityMapping as Sport
import com.dorsavia.ridemanager.analytics.RideRecordingEventLogger
import com.dorsavia.ridemanager.analytics.RideUploadSucceededEvent
import com.solvafen.core.activities.DataFileUploadContext
import com.solvafen.core.activities.DataFileUploadIndex
import com.solvafen.core.enums.ActivityResultType
import com.solvafen.core.enums.UserConnectionsType
import com.solvafen.retrofit.core.apis.ActivitiesAPI
import app.browser.CacheFileWriter
import app.browser.Result2 as UploadResult
import app.entity.LocationEntity
import app.entity.RideDao
import app.entity.RideEntity
import app.entity.ProcessingStatus as RideStatus
import java.io.File
import java.io.IOException
import java.time.Instant
import java.util.UUID
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logs.LogUploader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RideManagerRepository internal constructor(
    internal val rideDao: RideDao,
    internal val fitFileDownloadApi: RideUploadApi,
    internal val logUploader: LogUploader,
    private val eventLogger: RideRecordingEventLogger,
    private val preferencesRepository: RidePreferencesRepository,
    internal val cacheFileWriter: CacheFileWriter
) {

    companion object {
        /**
         * Compared in whole megabytes against the truncated file size in uploadRide, so a file
         * must reach 11 MB before it takes the S3 path.
         */
        const val LARGE_FILE_SIZE_CUTOFF_MB = 10
        /**
         * Name of the cache file that non-prod builds overwrite with a copy of the active ride's
         * FIT file.
         */
        const val DEBUG_FIT_FILE_NAME = "debug_ride.fit"
    }

    /**
     * The UPLOADING status is written as soon as this is called, even if the returned flow is
     * never collected. Every other step runs only on collection and ends in exactly one
     * UploadResult.
     */
    suspend fun uploadRide(rideEntity: RideEntity, fitFile: File): Flow<UploadResult> {
        setRideStatus(rideEntity.rideId, RideStatus.UPLOADING)

        val context = DataFileUploadContext().apply { activityType = ActivityResultType.files }
        // The push mask tells the server which connected services should receive the ride; see
        // getExportPushMask for how bits are chosen.
        context.pushMask = getExportPushMask(
            listOf(
                UserConnectionsType.strava,
                UserConnectionsType.garminconnect,
                UserConnectionsType.wahoo
            )
        )
        context.sport = rideEntity.sport.z5ActivityType
        rideEntity.rideName?.let { context.name = it }
        rideEntity.bikeUuid?.let { context.bikeId = it }
        context.equipment = rideEntity.subSport.z5Equipment
        // The same metadata body goes to both upload paths, so the server sees identical sport,
        // name, bike and equipment fields either way.
        val metadata = ActivitiesAPI.constructForFileUpload(context)
        val bikeSettings = rideEntity.bikeSettingsJson?.toRequestBody("multipart/form-data".toMediaType())
        val rideId = rideEntity.rideId

        // compute whether the file is larger than the limit as a status flow.
        val fileLength: Long = fitFile.length()
        // Integer division truncates, for example 10,900,000 bytes gives 10 and uploads directly,
        // while 11,534,336 bytes gives 11 and goes to S3.
        val fileSizeMB: Long = fileLength / (1024 * 1024)
        // This single-value flow only chooses the branch once, and flatMapLatest has nothing later
        // to switch to.
        val shouldUploadToS3Flow = flowOf(fileSizeMB > LARGE_FILE_SIZE_CUTOFF_MB)

        val dataFileFlow = shouldUploadToS3Flow.flatMapLatest { shouldUploadToS3 ->
            if (shouldUploadToS3) {
                uploadRideToS3(fitFile, metadata, bikeSettings)
            } else {
                val file = ActivitiesAPI.constructForFileUpload(fitFile)
                val fileName = ActivitiesAPI.constructForFileUploadFileFilename(fitFile)
                flowNetworkCall {
                    fitFileDownloadApi.upload(file, fileName, metadata, bikeSettings)
                }
            }
        }
        // Runs only after the server returns an index, so the server id is stored before the local
        // file is removed and the event is sent.
        return dataFileFlow.onEach { dataFileUploadIndex ->
            updateUploadedFile(dataFileUploadIndex.id.toLong(), rideId)

            try {
                // The file path is cleared only after delete returns, so the ride keeps pointing
                // at the file if an exception stops this block first.
                fitFile.delete()
                rideDao.clearFitFilePath(rideId)
            } catch (ioe: IOException) {
                log(
                    "FIT file could not be cleaned up after successful upload",
                    severity = LogSeverity.ERROR
                )
            }

            eventLogger.onEvent(RideUploadSucceededEvent(localRideRecordingId = rideId))
        }
            .map<DataFileUploadIndex, UploadResult> { UploadResult.Success2 }
            .catch { throwable ->
                // logged against the collector of the failed stream
                log(
                    "Ride failed to upload",
                    throwable = throwable
                )
                // Because this catch sits after the onEach and map above, a failure in the upload,
                // the id update or the event logging all become a Failure value instead of an
                // exception.
                emit(UploadResult.Failure(throwable))
            }
            .onEach { result ->
                try {
                    // Only Failure and Success2 change the status. Errors from this write are
                    // logged here so they do not reach the collector after the result was already
                    // decided.
                    when (result) {
                        is UploadResult.Failure -> setRideStatus(rideId, RideStatus.UPLOADING_ERROR)
                        is UploadResult.Success2 -> setRideStatus(rideId, RideStatus.UPLOAD_SUCCESS)
                        else -> {}
                    }
                } catch (e: Exception) {
                    log(
                        "Failed to update ride status after an upload attempt",
                        severity = LogSeverity.ERROR,
                        throwable = e
                    )
                }
            }
    }

    /**
     * The chain has three network steps: fetch an upload URL for the file name, send the raw bytes
     * to it, then register the activity using that URL as the key. A null URL or result ends the
     * flow with no value, so no later step runs.
     */
    private fun uploadRideToS3(
        fitFile: File,
        metadata: RequestBody,
        bikeSettings: RequestBody?
    ): Flow<DataFileUploadIndex> {
        log(
            "Fit file larger than the size limit. Uploading to S3.",
            mapOf("fileSizeLimitMb" to LARGE_FILE_SIZE_CUTOFF_MB.toString())
        )
        return flowNetworkCall { fitFileDownloadApi.getUploadUrl(fitFile.name).url }
            .filterNotNull()
            .flatMapLatest { uploadUrl ->
                flowNetworkCall {
                    logUploader.upload(uploadUrl, fitFile.asRequestBody("application/octet-stream".toMediaType()))
                    // The URL itself is passed on as the key for the registration call below.
                    uploadUrl
                }
            }
            .filterNotNull()
            .flatMapLatest { s3Key ->
                flowNetworkCall {
                    fitFileDownloadApi.uploadActivity(
                        s3Key.toRequestBody("multipart/form-data".toMediaType()),
                        ActivitiesAPI.constructForFileUploadFileFilename(fitFile), metadata, bikeSettings
                    )
                }
            }
    }

    /**
     * Returns the id of the new ride, or of the existing active ride if one is found.
     */
    suspend fun startNewRide(bikeId: String?, sport: Sport): String {
        val activeRide: RideEntity? = getActiveRide()
        if (activeRide == null) {
            val rideEntity = RideEntity(bikeUuid = bikeId, sport = sport)
            rideDao.insertRide(rideEntity)
            return rideEntity.rideId
        }
        log(
            "Cannot start a new ride while an active ride already exists",
            severity = LogSeverity.ERROR
        )
        // When a ride is already active, the bike id is passed to removeBike and updateSport is
        // called before the existing ride id is returned.
        if (bikeId != null) rideDao.removeBike(bikeId)

        rideDao.updateSport(sport = sport)

        return activeRide.rideId
    }

    suspend fun getActiveRide(): RideEntity? {
        return rideDao.getLatestRide()
    }

    suspend fun updateFitFilePathForActiveRide(filePath: String) {
        rideDao.updateFitFilePath(filePath)

        // Copying happens after the path is saved, so a copy failure is only logged and never
        // undoes the update.
        if (BuildConfig.FLAVOR != "prod") {
            try {
                // copy to the debug location outside of production builds
                val fitOutFile = File(filePath)
                val debugFitOutputFile = cacheFileWriter.getCacheFile(
                    fileName = DEBUG_FIT_FILE_NAME
                )
                fitOutFile.copyTo(
                    debugFitOutputFile,
                    overwrite = true
                )
            } catch (e: Exception) {
                log(
                    "Failed to copy active ride fit file to the debug file location",
                    mapOf("filePath" to filePath),
                    severity = LogSeverity.ERROR,
                    throwable = e
                )
            }
        }
    }

    private suspend fun updateUploadedFile(serverId: Long, rideId: String?) {
        rideDao.updateUploadedFile(serverId, rideId)
    }


    /**
     * Targets one ride by id, unlike setActiveRideStatus, which leaves the choice of ride to the
     * DAO.
     */
    suspend fun setRideStatus(rideId: String?, status: RideStatus) {
        rideDao.updateStatusById(rideId, status)
    }

    suspend fun setActiveRideStatus(status: RideStatus) {
        rideDao.updateStatus(status)
    }

    suspend fun getRouteTraceForRide(rideId: String?): PersistentList<LatLng> {
        var trace: PersistentList<LatLng> = persistentListOf()
        // A null id yields an empty trace without querying the DAO.
        if (rideId == null) return trace
        val samples: List<LocationEntity> = rideDao.observeRides(rideId)
        for (sample: LocationEntity in samples) {
            val latLng = LatLng(sample.latitude, sample.longitude)
            // PersistentList add returns a new list, so the result must be reassigned to keep each
            // point.
            trace = trace.add(latLng)
        }
        return trace
    }

    suspend fun addToRouteTraceForActiveRide(sample: LatLng) {
        val activeRide: RideEntity? = rideDao.getLatestRide()
        val activeRideId = activeRide?.rideId
        // Samples are dropped with an error log when no ride exists; nothing is queued for later.
        if (activeRide == null || activeRideId == null) {
            log(
                "Attempted to add to a route trace while there is no active ride.",
                severity = LogSeverity.ERROR
            )
            return
        }
        // Each sample gets a random id and the current time, so repeated calls with the same
        // coordinates still store separate rows.
        val sampleEntity = LocationEntity(
            id = UUID.randomUUID().toString(),
            timestamp = Instant.now(),
            rideId = activeRideId,
            latitude = sample.latitude,
            longitude = sample.longitude
        )
        rideDao.insertSample(sampleEntity)
    }

    /**
     * Only strava reads a preference; every other connection counts as disabled. For example, an
     * enabled connection with ordinal 2 adds the value 4 to the mask.
     */
    suspend fun getExportPushMask(connections: List<UserConnectionsType>): Long {
        var exportPushMask = 0L

        for (connection: UserConnectionsType in connections) {
            val exportEnabled: Boolean = when (connection) {
                // first() suspends until the preference flow emits a value.
                UserConnectionsType.strava -> preferencesRepository.stravaExportEnabled.first()

                else -> false
            }
            if (exportEnabled) {
                // each enabled connection sets the bit at its ordinal
                val devicePushBit = 1L shl connection.ordinal

                exportPushMask = exportPushMask or devicePushBit
            }
        }
        return exportPushMask
    }
}
