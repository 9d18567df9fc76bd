package com.dorsavia.android.ui.viewmodels

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Transform used by flatMapLatest in MainInteractors.storeErrorEvents: emits the error events of the connected bike.
internal class ConnectedBikeErrorEventsLambda(private val mainInteractors: MainInteractors) : suspend (FlowCollector<Any?>, BikeConnectionState.Connected) -> Unit {

    /**
     * Emits the connected bike's events into the flatMapLatest collector until a newer connection
     * state replaces this one.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, state: BikeConnectionState.Connected) {
        collector.emitAll(mainInteractors.bikeRepository.bikeApi.observeBatteries(state.bike.serialNumber))
    }
}
