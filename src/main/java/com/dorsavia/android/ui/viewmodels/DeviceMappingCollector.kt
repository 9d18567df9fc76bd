package com.dorsavia.android.ui.viewmodels

/**
 * Collector for DeviceMappingFlow: wraps each MapType in a MapLayerUpdate action.
 */
internal class DeviceMappingCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<MapUiState.MapLayerUpdate>
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a MapType throws ClassCastException and stops collection of the
        // source.
        val layer = (value as MapType)
        val action = MapUiState.MapLayerUpdate(
            mapLayer = layer
        )
        collector.emit(action)
    }
}
