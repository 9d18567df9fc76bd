/*
 * Posts SDK credentials as the request body to authorize/ and receives an authorization record
 * wrapped in Result.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.AuthorizationDTO
import com.dorsavia.turboconnect.model.auth.SdkCredentials
import retrofit2.http.Body
import retrofit2.http.POST

interface SdkAuthService {
    @POST("authorize/")
    suspend fun authorize(@Body credentials: SdkCredentials): Result<AuthorizationDTO>
}
