/*
 * Reads the current map layer once and sends its name as a MapTypeChanged event through the sensor
 * source. It then emits the default map state.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.MapTypeChanged
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class RecordScreenStatCollector(private val interactors: RecordScreenInteractors) {
    suspend fun collect(collector: FlowCollector<MapUiState>) {
        val mapLayer = interactors.userPreferencesRepository.mapLayerFlow.first()
        interactors.sensorSource.onEvent(MapTypeChanged(mapLayer.name))

        collector.emit(MapUiState.DefaultStateI)
    }
}
