package com.dorsavia.core.extensions

import com.dorsavia.core.network.NetworkResult
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import okhttp3.ResponseBody.Companion.toResponseBody
import reactive.ApiCall
import retrofit2.Response

// I/O failures become a synthetic error response with code 999; other errors are rethrown.
fun ApiCall.convertNoInternetErrorsToErrorResponse(): Flow<Response<Any>> {
    // asFlow requires ApiCall to be a reactive source; catch only sees upstream errors, so
    // failures thrown by downstream collectors are not turned into responses.
    return this.asFlow().catch { e ->
        if (e is IOException) {
            // Response.error needs a body, so a null exception message falls back to a fixed text.
            val errorResponseBody = (e.message ?: "Network error").toResponseBody(null)
            emit(
                Response.error(999, errorResponseBody)
            )
        } else {
            throw e
        }
    }
}

fun ApiCall.toNetworkStatus(): Flow<NetworkResult<Any?>> {
    return NetworkStatusFlow(this.convertNoInternetErrorsToErrorResponse())
        .catch { e ->
            e.printStackTrace()
            // Any error escaping the mapping, including non-IO errors rethrown above, ends the
            // flow as Failure2 instead of propagating.
            emit(NetworkResult.Failure2(e))
        }
        .onStart { emit(NetworkResult.Loading) }
}
