package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that tracks the charging state of a bike.
 * Emits a charging state that is true if the bike is currently charging, false otherwise
 * (also when no data is available).
 */
class ChargingStateFlow(private val upstream: Flow<Resource<Boolean>>) :
    Flow<BikeFirmwareAction2.BikeChargingState> {
    /**
     * Collecting is cold: each call starts a fresh collection of the upstream, so two collectors
     * see two independent upstream subscriptions.
     */
    override suspend fun collect(collector: FlowCollector<BikeFirmwareAction2.BikeChargingState>) {
        upstream.collect(ChargingStateCollector<Any?>(collector))
    }

    private class ChargingStateCollector<T>(private val collector: FlowCollector<BikeFirmwareAction2.BikeChargingState>) :
        FlowCollector<Resource<Boolean>> {
        override suspend fun emit(value: Resource<Boolean>) {
            // A resource without data counts as not charging, so loading or error states never
            // show a charging indicator.
            collector.emit(BikeFirmwareAction2.BikeChargingState(isCharging = value.valueOrNull() ?: false))
        }
    }
}
