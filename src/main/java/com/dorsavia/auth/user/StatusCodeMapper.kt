/*
 * Maps a Retrofit response to a failed NetworkResult, choosing the AuthApiException from the raw
 * HTTP status code.
 */
package com.dorsavia.auth.user

import com.dorsavia.core.network.NetworkResult
import retrofit2.Response

internal object StatusCodeMapper : Function1<Response<*>, NetworkResult<Boolean>> {
    override fun invoke(response: Response<*>): NetworkResult<Boolean> {
        // Only 999 and 998 get their own exceptions; any other code, for example 404, becomes
        // Unknown(404).
        return when (response.raw().code) {
            999 -> NetworkResult.Failure(AuthApiException.ServerError(999))
            998 -> NetworkResult.Failure(AuthApiException.Maintenance())
            else -> NetworkResult.Failure(AuthApiException.Unknown(response.raw().code))
        }
    }
}
