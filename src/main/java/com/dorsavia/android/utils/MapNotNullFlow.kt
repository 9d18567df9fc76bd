/*
 * Turns each Result2 from source into a callback result: Success2 calls onSuccess, Failure calls
 * onFailure with its throwable, and any other subtype maps to null.
 */
package com.dorsavia.android.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import app.browser.Result2

class MapNotNullFlow(
    private val source: Flow<Result2>,
    private val onSuccess: suspend () -> Any?,
    private val onFailure: suspend (throwable: Throwable) -> Any?
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect { value ->
            val mapped = when (value) {
                is Result2.Success2 -> onSuccess()
                is Result2.Failure -> onFailure(value.throwable)
                else -> null
            }
            // Null results are dropped, so collectors never receive a null element.
            if (mapped != null) {
                collector.emit(mapped)
            }
        }
    }
}
