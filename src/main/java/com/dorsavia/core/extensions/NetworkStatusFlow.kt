package com.dorsavia.core.extensions

import com.dorsavia.core.network.NetworkResult
import com.dorsavia.core.network.NetworkStatusException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class NetworkStatusFlow<T: Any>(
    private val source: Flow<Response<T>>): Flow<NetworkResult<T?>>{

    override suspend fun collect(collector: FlowCollector<NetworkResult<T?>>) {
        source.collect(NetworkStatusCollector(collector))
    }

    private class NetworkStatusCollector<T: Any?>(
        private val collector: FlowCollector<NetworkResult<T?>>
    ) : FlowCollector<Response<T>> {

        override suspend fun emit(value: Response<T>) {

            val mappedValue = if (value.isSuccessful) {
                when(val responseBody = value.body()) {
                    // A successful response with no body, such as 204, still yields Success,
                    // carrying null in place of the body.
                    null -> NetworkResult.Success(null as T?)
                    else -> NetworkResult.Success(responseBody)
                }
            } else {
                // Any non-2xx status, including the synthetic 999, becomes Failure carrying the
                // error body text.
                NetworkResult.Failure(
                    NetworkStatusException(
                        value.errorBody()?.string() ?: "No response body"
                    )
                )
            }
            // Emits exactly one result per response, in source order.
            collector.emit(mappedValue)
        }
    }
}
