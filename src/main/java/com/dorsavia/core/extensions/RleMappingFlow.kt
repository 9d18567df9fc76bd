package com.dorsavia.core.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class RleMappingFlow<T>(
    private val source: Flow<Response<T>>,
    private val onSuccess: (T?) -> T,
    private val onError: (Response<T>) -> T,
): Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(RleMappingCollector(collector, onSuccess, onError))
    }

    private class RleMappingCollector<T>(
        private val collector: FlowCollector<T>,
        private val onSuccess: (T?) -> T,
        private val onError: (Response<T>) -> T
    ) : FlowCollector<Response<T>> {

        override suspend fun emit(value: Response<T>) {
            // Status alone picks the branch; onSuccess receives null when a 2xx response has no
            // body.
            val mappedValue = if(value.isSuccessful) {
                onSuccess(value.body())
            }else{
                // onError gets the whole response so callers can read the code and the error body.
                onError(value)
            }
            collector.emit(mappedValue)
        }
    }
}
