package com.dorsavia.android.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import result.Result

class MapNotNullFlow(
    private val source: Flow<Result>,
    private val onSuccess: suspend () -> Any?,
    private val onFailure: suspend (throwable: Throwable) -> Any?
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // onSuccess ignores the success value. Null mapping results, and Result types other than
        // Success or Failure, are dropped rather than emitted.
        source.collect { value ->
            val mapped = when (value) {
                is Result.Success -> onSuccess()
                is Result.Failure -> onFailure(value.throwable)
                else -> null
            }
            if (mapped != null) {
                collector.emit(mapped)
            }
        }
    }
}
