/*
 * Maps each Retrofit response from the source flow to one value: 2xx responses pass their body to
 * onSuccess, others pass the whole response to onError, and each result is emitted downstream in
 * arrival order.
 */
package com.dorsavia.core.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class RleMappingFlow<T, R>(
    private val source: Flow<Response<T>>,
    private val onSuccess: (T?) -> R,
    private val onError: (Response<T>) -> R,
): Flow<R> {

    override suspend fun collect(collector: FlowCollector<R>) {
        source.collect(RleMappingCollector(collector, onSuccess, onError))
    }

    private class RleMappingCollector<T, R>(
        private val collector: FlowCollector<R>,
        private val onSuccess: (T?) -> R,
        private val onError: (Response<T>) -> R
    ) : FlowCollector<Response<T>> {

        override suspend fun emit(value: Response<T>) {
            val mappedValue = if(value.isSuccessful) {
                // The body can be null for an empty 2xx response such as 204, so onSuccess must
                // accept null.
                onSuccess(value.body())
            }else{
                onError(value)
            }
            collector.emit(mappedValue)
        }
    }
}
