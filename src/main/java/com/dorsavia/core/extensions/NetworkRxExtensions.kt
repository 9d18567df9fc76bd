package com.dorsavia.core.extensions

import com.dorsavia.core.network.NetworkResult
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import okhttp3.ResponseBody.Companion.toResponseBody
import io.reactivex.Observable
import retrofit2.Response

// I/O failures become a synthetic error response with code 999; other errors are rethrown.
fun <T> Observable<Response<T>>.convertNoInternetErrorsToErrorResponse(): Flow<Response<T>> {
    // asFlow turns the Observable into a flow; catch only sees upstream errors, so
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

fun <T : Any> Observable<Response<T>>.toNetworkStatusFlow(): Flow<NetworkResult<T?>> {
    return NetworkStatusFlow(this.convertNoInternetErrorsToErrorResponse())
        .catch { e ->
            e.printStackTrace()
            // Any error escaping the mapping, including non-IO errors rethrown above, ends the
            // flow as Failure instead of propagating.
            emit(NetworkResult.Failure(e))
        }
        .onStart { emit(NetworkResult.Loading) }
}
