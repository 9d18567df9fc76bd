package com.dorsavia.auth.user

import com.dorsavia.core.network.NetworkResult
import retrofit2.Response

/**
 * Maps the HTTP status code of the response to the corresponding `NetworkResult`
 *
 * @returns `NetworkResult.Failure` with the status code of the response, or if the status code is
 * `998` will use [AuthApiException.Timeout].
 */
internal object SendEmailResponseMapper : (Response<*>) -> NetworkResult<Unit> {
    /**
     * Always returns a Failure, so callers reach this mapper only for responses already treated as
     * unsuccessful.
     */
    override fun invoke(response: Response<*>): NetworkResult<Unit> {
        val code = response.raw().code
        return NetworkResult.Failure(
           error = if (code == 998) {
               AuthApiException.Timeout()
           } else {
               AuthApiException.Code(code)
            }
        )
    }

}
