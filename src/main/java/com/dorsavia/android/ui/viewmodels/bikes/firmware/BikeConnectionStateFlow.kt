/*
 * Adapts the tracked connection-state stream into firmware action values, one output per input in
 * upstream order. No state is filtered out, so repeated identical states also reach the
 * downstream.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of tracked bike connection state.
 * Wraps each upstream connection state in a [BikeFirmwareAction2.BikeConnectionState].
 */
class BikeConnectionStateFlow(
    private val upstream: Flow<BikeConnectionState>
) : Flow<BikeFirmwareAction2.BikeConnectionState> {
    override suspend fun collect(collector: FlowCollector<BikeFirmwareAction2.BikeConnectionState>) {
        // Collection runs in the caller's coroutine with no buffering, so each upstream emission
        // waits until the downstream has handled the wrapped value.
        upstream.collect(BikeConnectionStateCollector<Any?>(collector))
    }

    private class BikeConnectionStateCollector<T>(private val collector: FlowCollector<BikeFirmwareAction2.BikeConnectionState>) :
        FlowCollector<BikeConnectionState> {
        override suspend fun emit(value: BikeConnectionState) {
            collector.emit(
                BikeFirmwareAction2.BikeConnectionState(value)
            )
        }
    }
}
