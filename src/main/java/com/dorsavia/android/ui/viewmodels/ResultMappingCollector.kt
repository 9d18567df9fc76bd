package com.dorsavia.android.ui.viewmodels

import app.bike.BatteryStateOfCharge
import app.bike.Resource

/**
 * Collector for ResultMappingFlow: emits the charge of each successful battery reading.
 */
internal class ResultMappingCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<MapUiState.SystemStateOfCharge>
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only Success values are accepted; any other Resource subtype is
        // skipped.
        val success = value as? Resource.Success<*> ?: return
        val action = MapUiState.SystemStateOfCharge(
            charge = (success.data as BatteryStateOfCharge).charge
        )
        collector.emit(action)
    }
}
