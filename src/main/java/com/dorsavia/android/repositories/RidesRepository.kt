package com.dorsavia.android.repositories

import android.content.Context
import android.net.Uri
import api.RideUploadApi
import app.activity.db.ActivityDao
import app.activity.db.CompletedRideEntity
import app.browser.CacheFileWriter
import app.browser.Result2
import charts.ChartUtils
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.utils.FitFileUtil
import com.dorsavia.auth.AuthFacade
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.logging.Logger
import com.dorsavia.networking.zone5.model.SbcUserWorkoutResult
import com.dorsavia.ridemanager.RideManager
import com.solvafen.core.activities.UserWorkoutFileSearch
import com.solvafen.core.enums.FileUploadState
import com.solvafen.retrofit.core.apis.ActivitiesAPI
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import com.dorsavia.turboconnect.util.getServerAddress
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.awaitResponse

/**
 * The rides list and a ride's details: completed rides from the activity service kept in the ride
 * table, the recordings the ride manager still holds, the upload states of rides being processed,
 * and a ride's FIT files to store or share.
 */
class RidesRepository(
    val searchService: ActivitiesAPI,
    private val cacheFileWriter: CacheFileWriter,
    private val auth: AuthFacade,
    val rideDao: ActivityDao,
    private val rideManager: RideManager,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val activitiesApi: RideUploadApi,
    val storageHelper: FitFileUtil,
    private val context: Context,
    private val bikeRepository: BikeRepository,
    private val chartUtils: ChartUtils,
    private val remoteConfig: RemoteConfig,
) {
    /** Stored rides, with the recordings not yet listed among them, newest first. */
    fun observeRides(): Flow<List<RideState>> = combine(
        rideManager.samplesFlow(),
        CompletedRideFlow(rideDao.observeAllActivities(), context.getServerAddress(""))
    ) { recordings, rides ->
        combineRides(
            recordings.map { RideState.InProgressRide(it.uploadedFileId, it.createdAt, it.rideManagerRideStatus) },
            rides
        )
    }

    /** The figures of one stored ride (by its processed file id), or null while it is not stored. */
    fun observeCompletedRideStats(rideId: Long): Flow<RideStats?> = rideDao.observeAllActivities()
        .map { rides -> rides.firstOrNull { it.processedFitFileId == rideId }?.toRideStats() }

    /** The ride's processed FIT file, downloaded once and stored (Loading, then Success2 or Failure). */
    fun fetchRawFitFile(rideId: Long): Flow<Result2> = flow { FetchRawFitFileFlow(rideId, this@RidesRepository).collect(this) }

    /**
     * Asks the service how far the rides still being processed have come and stores their states:
     * true when one of them has finished, so that the completed rides are fetched again.
     */
    suspend fun hasFinishedUploads(): Boolean {
        var finished = false
        rideDao.observeAllActivities().first()
            .filter { it.fileUploadState != FileUploadState.finished }
            .forEach { ride ->
                val state = try {
                    searchService.getFileIndexStatus(ride.originalFitFileId).answer().state
                } catch (cause: Exception) {
                    if (cause is CancellationException) throw cause
                    Logger.log(this, "Could not fetch the processing state of a ride", throwable = cause)
                    null
                }
                if (state != null && state != ride.fileUploadState) {
                    rideDao.updateUploadState(state, ride.originalFitFileId)
                    finished = finished || state == FileUploadState.finished
                }
            }
        return finished
    }

    /** Fetches up to [limit] rides that started before [beforeMillis] and stores them; the count found, null when the search failed. */
    suspend fun fetchCompletedRides(limit: Int, beforeMillis: Long): Int? {
        val search = UserWorkoutFileSearch()
        search.setRangeTo(beforeMillis)
        return makeSearchNetworkCallAndSaveToDB(limit, search, "fetchCompletedRides")
    }

    /**
     * Runs a ride search and stores the rides found; the first successful search marks the rides as
     * fetched. [dataStoreKey] names the search in the log.
     */
    suspend fun makeSearchNetworkCallAndSaveToDB(limit: Int, details: UserWorkoutFileSearch, dataStoreKey: String): Int? {
        val rides = try {
            searchService.search(details, 0, limit).answer()
        } catch (cause: Exception) {
            if (cause is CancellationException) throw cause
            Logger.log(this, "Ride search $dataStoreKey failed", throwable = cause)
            return null
        }
        rideDao.insertAll(rides.mapNotNull { it.toEntity() })
        userPreferencesRepository.setHasFetchedRides()
        return rides.size
    }

    /** Renames the ride at the service; null when the service did not take it. */
    suspend fun updateRide(rideId: Long, name: String): Map<String, String>? = try {
        searchService.updateActivity(rideId, mapOf("name" to name)).answer()
    } catch (cause: Exception) {
        if (cause is CancellationException) throw cause
        Logger.log(this, "Could not rename a ride", throwable = cause)
        null
    }

    /** Deletes the ride at the service, then from the ride table. */
    suspend fun deleteRideWithId(rideId: Long) {
        try {
            searchService.deleteActivity(rideId).answer()
        } catch (cause: Exception) {
            if (cause is CancellationException) throw cause
            Logger.log(this, "Could not delete a ride", throwable = cause)
            return
        }
        rideDao.deleteActivity(rideId)
    }

    /** The processed FIT file of the ride, shareable; null when it can't be fetched. */
    suspend fun exportRideFitSuspend(rideId: Long): Uri? = fetchFitFile(rideId)

    /** The file first uploaded for the ride (its raw recording), shareable; null when it can't be fetched. */
    suspend fun exportRideRawSuspend(rideId: Long): Uri? = fetchRaw3FitFile(rideId)

    suspend fun fetchFitFile(rideId: Long): Uri? = shareFile(rideId, "$rideId${storageHelper.fileExtension}")

    suspend fun fetchRaw3FitFile(rideId: Long): Uri? =
        rideDao.getActivity(rideId)?.let { shareFile(it.originalFitFileId, "${rideId}_raw${storageHelper.fileExtension}") }

    private suspend fun shareFile(fileId: Long, fileName: String): Uri? = try {
        searchService.downloadFitFile(fileId).answer().byteStream().use {
            cacheFileWriter.writeToCache(fileName, it, "com.dorsavia.android.fileprovider")
        }
    } catch (cause: Exception) {
        if (cause is CancellationException) throw cause
        Logger.log(this, "Could not fetch a ride file", throwable = cause)
        null
    }

    /** The stored row of a ride found; a ride without its upload index is not kept. */
    private fun SbcUserWorkoutResult.toEntity(): CompletedRideEntity? {
        val originalFitFileId = fileindex.id ?: return null
        val zone = tz?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: ZoneOffset.UTC
        return CompletedRideEntity(
            originalFitFileId = originalFitFileId,
            processedFitFileId = fileId,
            timestamp = OffsetDateTime.ofInstant(Instant.ofEpochMilli(startTs), zone),
            fileUploadState = fileindex.state ?: if (fileId != null) FileUploadState.finished else FileUploadState.processing,
            distanceInMeters = distance,
            movingTimeInSeconds = training,
            elevationGainInMeters = ascent?.toDouble(),
            averageCadence = avgCadence,
            name = name,
            bikeName = bike?.name,
            bikeUuid = bike?.uuid,
            bikeAvatar = bike?.avatar,
            batteryUsed = turboExt?.batteryUsed,
            totalTimeInSeconds = elapsed,
            calories = calories,
            elevationLossInMeters = descent?.toDouble(),
            avgSpeedInKph = avgSpeed,
            maxSpeedInKph = maxSpeed,
            avgRiderPower = avgWatts,
            adjustedRiderPower = aap?.avgWatts,
            maxRiderPower = maxWatts,
            avgMotorPower = turbo?.avgMotorPower,
            max30sPower = peak30secWatts,
            max1mPower = peak1minWatts,
            max5mPower = peak5minWatts,
            max20mPower = peak20minWatts,
            avgHeartRate = avgBpm,
            maxHeartRate = maxBpm,
            maxCadence = maxCadence,
            assist0Percentage = turbo?.timeInAssist0P,
            assist1Percentage = turbo?.timeInAssist1P,
            assist2Percentage = turbo?.timeInAssist2P,
            assist3Percentage = turbo?.timeInAssist3P,
            assist4Percentage = turbo?.timeInAssist4P,
            assist5Percentage = turbo?.timeInAssist5P,
        )
    }
}

/** The call's answer; an HTTP error status is thrown as an [HttpException]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> Call<T>.answer(): T = awaitResponse().let { if (it.isSuccessful) it.body() as T else throw HttpException(it) }
