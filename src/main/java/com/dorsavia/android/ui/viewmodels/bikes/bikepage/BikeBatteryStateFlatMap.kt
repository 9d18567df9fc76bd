/*
 * Builds the battery part of the bike details stream for a connected bike. It pushes into the
 * caller's collector: first each state-of-charge value, then the charging-state updates that
 * follow it. Those updates run until the next charge value replaces them.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.FlowCollector
import app.bike.Resource
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.transformLatest

internal class BikeBatteryStateFlatMap(
    private val interactors: BikeDetailsInteractors,
) {

    suspend operator fun invoke(
        collector: FlowCollector<BikeDetailsState>,
        connectedState: BikeConnectionState.Connected,
    ) {
        val stateOfChargeFlow = BatteryStateFlow(
            interactors.bikeRepository.bikeApi.getSystemStateOfCharge(),
            interactors,
        )

        // Only items that are Resource instances pass through to the charging-state flow.
        val batteryChargingState = interactors.bikeRepository.bikeApi.isPrimaryBatteryCharging().filterIsInstance<Resource<*>>()

        collector.emitAll(
            stateOfChargeFlow.transformLatest { value ->
                emit(value)
                // transformLatest cancels this inner collection when a new charge value arrives,
                // so the charging updates restart after each emitted charge value.
                emitAll(BatteryChargingStateFlow(batteryChargingState, interactors))
            }
        )
    }
}
