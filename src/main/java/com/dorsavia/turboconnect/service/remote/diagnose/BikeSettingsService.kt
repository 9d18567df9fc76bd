/*
 * Suspending Retrofit calls that read and write bike settings records by serial number or record
 * id. Uploads return a remote id wrapper, and an update needs that id in its path. The queries
 * default to newest-first sorting with a page size of one.
 */
package com.dorsavia.turboconnect.service.remote.diagnose

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.bike.BikeSettingsBatchDTO
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.model.tune.BikeSettingsResponse
import com.dorsavia.turboconnect.model.tune.RemoteIdWrapper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BikeSettingsService {

    /**
     * The serial number fills the path segment, and Retrofit URL-encodes path values by default.
     */
    @GET("speed_limit_by_serial_number/{bikeSN}")
    suspend fun getSpeedLimit(
        @Path("bikeSN") bikeSN: String
    ): Result<BikeSettingsDTO>

    @POST("./")
    suspend fun upload(@Body settings: BikeSettingsDTO): Result<RemoteIdWrapper>

    /**
     * Batch uploads multiple BikeSettings records in a single request.
     */
    @POST("list/")
    suspend fun batchUpload(@Body settings: BikeSettingsBatchDTO): Result<Unit>

    /**
     * If bikeSettingsId is omitted, it defaults to settings.id. The !! then throws
     * NullPointerException before any request is sent when the DTO has no id yet.
     */
    @PUT("{bikeSettingsId}")
    suspend fun update(
        @Body settings: BikeSettingsDTO,
        @Path("bikeSettingsId") bikeSettingsId: Long = settings.id!!
    ): Result<Unit>

    /**
     * With its defaults, this asks for PRODUCTION settings sorted by createDate descending with
     * size 1, so the response carries at most the newest matching record.
     */
    @GET("./")
    suspend fun getAgileId(
        @Query("bikeSN") bikeSN: String,
        @Query("settingType") settingType: String = "PRODUCTION",
        @Query("sort") sort: String = "createDate,DESC",
        @Query("size") size: Int = 1
    ): Result<BikeSettingsResponse>

    /**
     * Queries the backend api with a serial number to get the asked values if available.
     * We only support One serial number and Setting Type at once
     **/
    @GET("./")
    suspend fun getLatestRideLogs(
        @Query("bikeSN") bikeSN: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("settingType") settingType: String = "RIDELOG",
        @Query("sort") sort: String = "timestamp,DESC",
        @Query("size") size: Int = 1
    ): Result<BikeSettingsResponse>
}
