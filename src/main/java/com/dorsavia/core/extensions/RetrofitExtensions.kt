/*
 * Builds a flow that emits the loading value first, then maps each response through
 * RleMappingFlow; I/O failures reach errorCodeMapper as code-999 responses.
 */
package com.dorsavia.core.extensions

import com.dorsavia.core.network.NetworkResult
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import retrofit2.Response

fun <T, R> Observable<Response<T>>.toRleFlow(
        loading: NetworkResult<R>,
        errorCodeMapper: (Response<T>) -> NetworkResult<R>,
        bodyMapper: (T?) -> NetworkResult<R>,
        ): Flow<NetworkResult<R>> {

    // Non-IO errors are not caught here and reach the collector.
    val rleFlow = RleMappingFlow(
        this.convertNoInternetErrorsToErrorResponse(),
        bodyMapper,
        errorCodeMapper
    )
    return rleFlow
        .onStart { emit(loading)
        }
}
