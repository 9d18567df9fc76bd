package com.dorsavia.core.extensions

import com.dorsavia.core.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import reactive.ApiCall
import retrofit2.Response

fun ApiCall.toRLE(
        loading: NetworkResult.Loading,
        error: (Response<Any>) -> Any,
        success: (Any?) -> Any,
        ): Flow<Any> {

    // I/O failures reach the error callback as code 999 responses.
    val rleFlow = RleMappingFlow(
        this.convertNoInternetErrorsToErrorResponse(),
        success,
        error
    )
    // The loading value is emitted before collection of the call starts.
    return rleFlow
        .onStart { emit(loading)
        }
}
