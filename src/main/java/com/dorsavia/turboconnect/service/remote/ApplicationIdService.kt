/*
 * Calls the base URL itself, via the relative path ".", to fetch the application id record.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.ApplicationIdDTO
import com.dorsavia.turboconnect.model.Result
import retrofit2.http.GET

interface ApplicationIdService {
    @GET(".")
    suspend fun getApplicationId(): Result<ApplicationIdDTO>
}
