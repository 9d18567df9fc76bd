/*
 * Maps every response to Failure: code 999 becomes an AuthApiException.Code, and any other HTTP
 * code becomes an AuthApiException.Status.
 */
package com.dorsavia.auth.user

import com.dorsavia.core.network.NetworkResult
import retrofit2.Response

/**
 * Maps the resulting HTTP response to the corresponding
 * `NetworkResult`
 */
internal object ReconfirmResponseMapper : (Response<*>) -> NetworkResult<Unit> {
    override fun invoke(res: Response<*>): NetworkResult<Unit> {
        val code = res.raw().code
        // A 200 response therefore still yields a Failure carrying Status(200).
        return if (code == 999)
            NetworkResult.Failure(
                error = AuthApiException.Code(
                    code = 999
                )
            )
        else
            NetworkResult.Failure(
                error = AuthApiException.Status(code)
            )
    }
}
