package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow transformer, maps battery charging state results to bike details states
 */
class BatteryChargingStateFlow(
    private val upstream: Flow<Resource<*>>,
    private val interactors: BikeDetailsInteractors
) : Flow<BikeDetailsState> {

    /**
     * Each collection subscribes to upstream anew with a fresh collector, so the flow is cold and
     * repeats the upstream work per collector.
     */
    override suspend fun collect(collector: FlowCollector<BikeDetailsState>) {
        upstream.collect(BatteryChargingStateCollector(collector, interactors))
    }

}
