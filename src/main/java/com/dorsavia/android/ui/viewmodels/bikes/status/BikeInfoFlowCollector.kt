/*
 * Turns each incoming bike into one diagnostics UI state and pushes it to the wrapped collector.
 * When the bike's model is found, it also sets the owner's ready flag as a side effect.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

class BikeInfoFlowCollector(
    private val upstream: FlowCollector<DiagnosticsUiState>,
    private val owner: AdvancedDiagnosticsInteractors
) : FlowCollector<Bike> {

    override suspend fun emit(value: Bike) {
        val bike = value
        val modelFlow = owner.bikeRepository.bikeApi.observeSerialStatus(bike.serialNumber)
        // Only the first value is read, and firstOrNull gives null if the flow completes without
        // emitting.
        val bm = modelFlow.firstOrNull()
        // A missing model (a bike the SDK does not know) means there is no bike info to show
        val state = if (bm != null) {
            val ready = owner.bikeRepository.bikeApi.isRegistered(bike.serialNumber)
            // This is set before the state is emitted, so the owner's flag already matches when
            // upstream receives BikeInfo.
            owner.ready = ready
            val name = bike.displayName
            DiagnosticsUiState.BikeInfo(name, ready)
        } else {
            DiagnosticsUiState.Unavailable
        }
        upstream.emit(state)
    }
}
