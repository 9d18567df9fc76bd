/*
 * Uploads ride log files and bike settings to remote services, and fetches stored bike settings
 * for a bike. addRideLogs posts the ride metadata, expects a signed URL back, and then PUTs the
 * raw file bytes to that URL. The metadata post, the file PUT and the settings upload each enqueue
 * the shared WorkManager job when they fail. The steps are chained on the app's Result type with
 * catch_, then and thenSuspend.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.RideLogsMetadata
import com.dorsavia.turboconnect.model.RideServiceSignedUrlDTO
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.model.catch_
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.BikeSettingsResponse
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.FileService
import com.dorsavia.turboconnect.service.remote.diagnose.BikeSettingsService
import com.dorsavia.turboconnect.usecase.offline.DataSync
import com.dorsavia.turboconnect.usecase.offline.OfflineSupportUseCase
import com.dorsavia.turboconnect.work.RideRecordOfflineWorker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * This class is responsible for upload offline ride records to WS
 */
class RideRecordRemoteDataSource(
    private val fileLinkService: FileLinkService,
    private val fileService: FileService,
    private val bikeSettingsService: BikeSettingsService,
    override val workManager: WorkManager,
) : DataSync {

    /* Looks up the bike settings logged at the ride's last timestamp (UTC) */
    internal suspend fun getLastUploadBikeSetting(rideLogsMetadataDTO: RideLogsMetadata): Result<BikeSettingsResponse> {
        // The timestamp is treated as seconds and scaled to milliseconds, so 1000 becomes
        // 1,000,000 ms and is formatted as 1970-01-01T00:16:40Z.
        val startDate = Date(rideLogsMetadataDTO.lastTimestamp * 1000)
        // The 'Z' is only a literal character, so it is correct only because the next line forces
        // UTC; without that line, local time would be written with a UTC marker.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val date = dateFormat.format(startDate)
        // The same instant is passed as both start and end, so the query window has zero width.
        return bikeSettingsService.getLatestRideLogs(
            rideLogsMetadataDTO.bikeSN,
            date,
            date
        )
    }

    /**
     * This overload queries a window from five years ago up to now and returns the first settings
     * entry in the response, or a Failure when the list is empty.
     */
    internal suspend fun getLastUploadBikeSetting(bikeSN: String): Result<BikeSettingsDTO> {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        val cal: Calendar = Calendar.getInstance()
        // The date is shifted on a Calendar in the default zone, but the formatter writes it in
        // UTC.
        cal.add(Calendar.YEAR, -5)
        val startDate: String = sdf.format(cal.time)

        // DateFormat.format accepts a Number and reads it as epoch milliseconds, so a Long works
        // here as well as a Date.
        val endDate: String = sdf.format(Calendar.getInstance().timeInMillis)
        val response = bikeSettingsService.getLatestRideLogs(
            bikeSN = bikeSN,
            startDate = startDate,
            endDate = endDate
        )

        return response.then {
            val bikeSettingsDTO = it.bikeSettingsDTOs.firstOrNull()
            if (bikeSettingsDTO != null) Success(bikeSettingsDTO)
            else Failure(IllegalStateException("No ride logs found!"))
        }

    }

    internal suspend fun addRideLogs(
        rideLogsMetadata: RideLogsMetadata,
        file: ByteArray
    ): Result<RideServiceSignedUrlDTO> {
        val retBody =
            fileLinkService.postRideLogsMetaInfo(rideLogsMetadata)
                .catch_ {
                    // A failed metadata post schedules the background retry before the failure is
                    // passed on.
                    scheduleRetryMechanism()
                    Failure(it)
                }
                .then {
                    // A response of any other type fails here without scheduling a retry.
                    return@then if (it is RideServiceSignedUrlDTO) Success(it)
                    else Failure(IllegalArgumentException("Not a ride service location DTO!"))
                }.thenSuspend { rideServiceSignedUrlDTO ->
                    Log.d("File ${rideLogsMetadata.fileName} has location ${rideServiceSignedUrlDTO.location}")
                    val requestBody: RequestBody =
                        file.toRequestBody("application/octet".toMediaTypeOrNull())
                    // A failed PUT schedules the retry and returns the Failure; a successful one
                    // returns Success with the signed URL.
                    fileService.putFileContent(
                        url = rideServiceSignedUrlDTO.signedUrl,
                        body = requestBody
                    ).catch_ {
                        scheduleRetryMechanism()
                        Failure(it)
                    }.then {
                        Success(rideServiceSignedUrlDTO)
                    }
                }
        return retBody
    }


    /**
     * With the KEEP policy, a pending or running job of this name makes new requests no-ops, so
     * repeated failures do not stack jobs. Each job waits 30 seconds and the shared constraints
     * before running.
     */
    override fun scheduleRetryMechanism() {
        workManager.beginUniqueWork(
            "RIDE_RECORDS_DATA_SYNC",
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<RideRecordOfflineWorker>()
                .setConstraints(OfflineSupportUseCase.constraints)
                .setInitialDelay(30, TimeUnit.SECONDS)
                .build()
        ).enqueue()
    }


    /**
     * Only the id of the stored settings is returned. A failed upload schedules the same retry job
     * as the ride log steps.
     */
    internal suspend fun uploadBikeSettings(bikeSettingsDTO: BikeSettingsDTO): Result<Long> {
        return bikeSettingsService.upload(bikeSettingsDTO)
            .catch_ {
                scheduleRetryMechanism()
                Failure(it)
            }
            .then { bikeSettingWrapper ->
                Success(bikeSettingWrapper.id)
            }
    }

}
