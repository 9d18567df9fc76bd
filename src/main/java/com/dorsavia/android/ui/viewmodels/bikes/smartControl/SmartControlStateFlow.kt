/*
 * Implements Flow directly: collecting it collects upstream and emits exactly one
 * SmartControlEvent per result, in order, with no buffering and no extra coroutines.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import result.Result

// Maps each upstream result to the matching smart control event.
internal class SmartControlStateFlow(
    private val upstream: Flow<Result<*>>
) : Flow<SmartControlEvent> {

    override suspend fun collect(collector: FlowCollector<SmartControlEvent>) {
        upstream.collect(object : FlowCollector<Result<*>> {
            override suspend fun emit(result: Result<*>) {
                // Failure passes the throwable's localizedMessage, which can be null, and Loading
                // becomes SmartControlStopped rather than being skipped.
                collector.emit(
                    when (result) {
                        is Result.Success -> SmartControlEvent.SmartControlStarted
                        is Result.Failure -> SmartControlEvent.Failure(result.throwable.localizedMessage)
                        Result.Loading -> SmartControlEvent.SmartControlStopped
                    }
                )
            }
        })
    }
}
