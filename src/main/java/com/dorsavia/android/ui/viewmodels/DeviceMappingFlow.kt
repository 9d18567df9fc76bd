/*
 * Exposes a MapType flow as MapLayerUpdate actions; every collect call collects the source through
 * a new DeviceMappingCollector, one action per value.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps Flow<MapType> to Flow<MapLayerUpdate>.
 */
internal class DeviceMappingFlow(
    private val source: Flow<MapType>
) : Flow<MapUiState.MapLayerUpdate> {
    override suspend fun collect(collector: FlowCollector<MapUiState.MapLayerUpdate>) {
        source.collect(DeviceMappingCollector(collector))
    }
}
