/*
 * Retrofit call that posts one bike error report and returns the wrapped remote id the server
 * assigns.
 */
package com.dorsavia.turboconnect.service.remote.diagnose

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.BikeErrorDTO
import com.dorsavia.turboconnect.model.tune.RemoteIdWrapper
import retrofit2.http.Body
import retrofit2.http.POST

interface BikeErrorsService {
    /**
     * The relative path "./" resolves against the Retrofit base URL.
     */
    @POST("./")
    suspend fun uploadBikeError(@Body error: BikeErrorDTO): Result<RemoteIdWrapper>
}
