/*
 * Maps a polling flag to ticks emitted into the given collector. It emits one Unit per second
 * while polling is true and nothing when it is false.
 */
package com.dorsavia.android.repositories

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

class ProcessingRidesFlatMapLatest : suspend (FlowCollector<Unit>, Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, polling: Boolean) {
        collector.emitAll(
            if (polling) {
                // Ticks once per second for as long as the collecting coroutine is active
                flow {
                    while (currentCoroutineContext().isActive) {
                        // The delay comes before each emit, so the first tick arrives after one
                        // second, not at once.
                        delay(1000)
                        emit(Unit)
                    }
                }
            } else {
                // This completes immediately, so emitAll returns without emitting anything.
                emptyFlow()
            }
        )
    }
}
