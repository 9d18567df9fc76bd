/*
 * Turns a stream of battery readings into BikeDetailsState values, one output per input and in the
 * same order. Collecting the flow wraps the downstream collector in BatteryStateCollector and
 * feeds it every upstream value. A Resource.Error is logged through the interactor and becomes
 * BatteryStateFailure, while any other Resource passes through as UpdateBatteryState. The flow
 * keeps no state of its own, so each collect starts a fresh upstream collection.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.BatteryStateOfCharge
import app.bike.Resource
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each battery reading to one BikeDetailsState, so downstream sees exactly one action per
 * upstream value, in order.
 */
class BatteryStateFlow(
    private val upstream: Flow<Resource<BatteryStateOfCharge>>,
    private val interactor: BikeDetailsInteractors,
) : Flow<BikeDetailsState> {
    /**
     * Collection goes straight to upstream, so an exception or cancellation from upstream reaches
     * the caller unchanged.
     */
    override suspend fun collect(collector: FlowCollector<BikeDetailsState>) =
        upstream.collect(BatteryStateCollector<Resource<BatteryStateOfCharge>>(collector, interactor))

    class BatteryStateCollector<T>(
        private val downstream: FlowCollector<BikeDetailsState>,
        private val interactor: BikeDetailsInteractors,
    ) : FlowCollector<Resource<BatteryStateOfCharge>> {
        override suspend fun emit(value: Resource<BatteryStateOfCharge>) =
            downstream.emit(
                when (value) {
                    is Resource.Error -> {
                        // The same text goes to the log and into the failure state, so the message
                        // shown downstream matches the logged one.
                        val msg = "Failed to get battery state"
                        interactor.log(
                            msg,
                            mapOf(
                                "stateOfCharge" to value.toString(),
                            ),
                            severity = LogSeverity.ERROR,
                            throwable = value.exception,
                        )
                        BikeDetailsState.BatteryStateFailure(msg)
                    }

                    else -> BikeDetailsState.UpdateBatteryState(value)
                }
            )
    }
}
