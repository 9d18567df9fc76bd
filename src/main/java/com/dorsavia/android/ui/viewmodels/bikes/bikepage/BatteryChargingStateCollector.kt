/*
 * Sits between an upstream of charging results and a BikeDetailsState collector, turning each
 * result into one downstream state: errors are logged and become a failure state, and every other
 * result becomes a charging-state update.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.Resource
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector, maps charging state results to succeeded or failed states and logs failures
 */
class BatteryChargingStateCollector(
    private val downstream: FlowCollector<BikeDetailsState>,
    private val interactors: BikeDetailsInteractors
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        val state = if (value is Resource.Error) {
            // The log properties carry the whole resource's string form under one key.
            val properties = mapOf("charging metric" to "$value")
            Logger.log(
                interactors,
                "Failed to get battery charging state",
                properties,
                LogSeverity.ERROR,
                throwable = value.exception
            )
            BikeDetailsState.BatteryStateFailure("Failed to get battery charging state")
        } else {
            BikeDetailsState.UpdateBatteryChargingState(value as Resource<Boolean>)
        }
        // Sits after the branch, so both cases reach downstream.
        downstream.emit(state)
    }

}
