/*
 * Fetches an SDK authorization token by passing the credentials straight to the auth service and
 * returning its Result unchanged, with no caching or retry.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.AuthorizationDTO
import com.dorsavia.turboconnect.model.auth.SdkCredentials
import com.dorsavia.turboconnect.service.remote.SdkAuthService

class SDKTokenRemoteDataSource(private val authWS: SdkAuthService) {

    suspend fun getSDKToken(credentials: SdkCredentials): Result<AuthorizationDTO> {
        return authWS.authorize(credentials)
    }

}
