package com.dorsavia.android.ui.viewmodels

import com.dorsavia.bikes.database.BikeConnectionState

/**
 * Collector for DatabaseItemMappingFlow: emits a TurboConnected action for each connection state.
 */
internal class DatabaseItemMappingCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<RecordScreenAction.TurboConnected>,
    private val owner: RecordScreenInteractors
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null from the nullable source means no bike is connected, so it is turned into a
        // not-connected action.
        val state = (value as BikeConnectionState?)
        val action = RecordScreenAction.TurboConnected(
            connected = state != null && owner.bikeMetrics.isConnected(state.bike)
        )
        collector.emit(action)
    }
}
