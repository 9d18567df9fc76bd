/*
 * Exposes battery readings as SystemStateOfCharge actions; only Resource.Success readings produce
 * an action, so other Resource subtypes yield nothing and the output can hold fewer values than
 * the source.
 */
package com.dorsavia.android.ui.viewmodels

import app.bike.BatteryStateOfCharge
import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps Flow<Resource<BatteryStateOfCharge>> to Flow<SystemStateOfCharge>.
 */
internal class ResultMappingFlow(
    private val source: Flow<Resource<BatteryStateOfCharge>>
) : Flow<MapUiState.SystemStateOfCharge> {
    override suspend fun collect(collector: FlowCollector<MapUiState.SystemStateOfCharge>) {
        source.collect(ResultMappingCollector(collector))
    }
}
