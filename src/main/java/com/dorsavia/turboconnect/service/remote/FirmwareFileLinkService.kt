/*
 * Requests a signed URL from an absolute URL supplied per call, adding presignedUrl=true to the
 * query unless the caller overrides it.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.SignedUrlDTO
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface FirmwareFileLinkService {
    @GET
    suspend fun getSignedUrl(
        @Url url: String,
        @Query("presignedUrl") presignedUrl: Boolean = true
    ): Result<SignedUrlDTO>
}
