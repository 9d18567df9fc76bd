package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.BikeModel
import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

/**
 * Maps each bike to a diagnostics state by reading its model once, and pushes exactly one state
 * upstream per bike received.
 */
class BikeInfoFlowCollector(
    private val upstream: FlowCollector<DiagnosticsUiState>,
    private val owner: AdvancedDiagnosticsInteractors
) : FlowCollector<Bike> {

    override suspend fun emit(value: Bike) {
        val bike = value
        val statusRepository = owner.bikeRepository.statusRepository
        val modelFlow = statusRepository.dataSource.observeBikeModel(bike.serialNumber)
        // Takes only the first model value, so later model changes for this bike are not followed.
        val bm = modelFlow.firstOrNull()
        // A missing or unknown model means there is no bike info to show
        val state = if (bm != null && bm != BikeModel.Unknown) {
            val ready = owner.bikeRepository.statusRepository.isBikeConnected(bike)
            // The connection flag is stored on the owner as well as carried in the emitted state.
            owner.ready = ready
            val name = bike.displayName
            DiagnosticsUiState.BikeInfo(name, ready)
        } else {
            DiagnosticsUiState.Unavailable
        }
        upstream.emit(state)
    }
}
