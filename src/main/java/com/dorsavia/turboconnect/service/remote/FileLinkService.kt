/*
 * Handles ride log uploads and versioned files: posting ride log metadata returns a signed URL,
 * and a file version string can be exchanged for a signed URL or for parsed file content.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.MotorConfigurationDTO
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.RideLogsMetadata
import com.dorsavia.turboconnect.model.SignedUrlDTO
import com.dorsavia.turboconnect.model.hwcompatibility.HardwareCompatibilityDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FileLinkService {
    @POST("logs/ride")
    suspend fun postRideLogsMetaInfo(@Body rideLogsMetadata: RideLogsMetadata): Result<SignedUrlDTO>

    @GET("files/{version}/url")
    suspend fun getSignedUrl(@Path("version") version: String): Result<SignedUrlDTO>

    /**
     * motorConfiguration and hardwareCompatibility both request files/{version}; only the declared
     * return type decides which DTO the body is parsed into.
     */
    @GET("files/{version}")
    suspend fun motorConfiguration(@Path("version") version: String): Result<MotorConfigurationDTO>

    @GET("files/{version}")
    suspend fun hardwareCompatibility(@Path("version") version: String): Result<HardwareCompatibilityDTO>
}
