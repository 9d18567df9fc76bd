package com.dorsavia.auth.user

import com.dorsavia.core.network.NetworkResult
import retrofit2.Response

/**
 * Maps an error response: 999, the code a failed connection gets, is a NetworkFailure (waited out and
 * retried by the callers); any other status is a Code failure.
 */
internal object NetworkFailureMapper : (Response<*>) -> NetworkResult<Nothing> {
    override fun invoke(response: Response<*>): NetworkResult<Nothing> {
        val code = response.raw().code
        return NetworkResult.Failure(
            if (code == 999) AuthApiException.NetworkFailure else AuthApiException.Code(code)
        )
    }
}
