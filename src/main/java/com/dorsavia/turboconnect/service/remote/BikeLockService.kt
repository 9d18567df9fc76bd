/*
 * Reads and writes bike lock settings through one endpoint: POST sends a BikeLockDTO and returns
 * an id wrapper, and GET queries stored settings for a bike serial.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.bike.BikeLockDTO
import com.dorsavia.turboconnect.model.tune.BikeSettingsResponse
import com.dorsavia.turboconnect.model.tune.RemoteIdWrapper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BikeLockService {
    @POST("./")
    suspend fun postPin(@Body bikeLock: BikeLockDTO): Result<RemoteIdWrapper>

    /**
     * Defaults ask for BIKELOCK settings sorted by createDate descending with size 1, so a
     * response holds at most the newest record for that bike.
     */
    @GET("./")
    suspend fun getPin(
        @Query("bikeSN") bikeSN: String,
        @Query("settingType") settingType: String = "BIKELOCK",
        @Query("sort") sort: String = "createDate,desc",
        @Query("size") size: Int = 1,
    ): Result<BikeSettingsResponse>
}
