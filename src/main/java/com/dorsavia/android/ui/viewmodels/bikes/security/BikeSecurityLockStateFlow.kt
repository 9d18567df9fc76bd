/*
 * For each bike from upstream, emits one LockState downstream, read from the bike API by the
 * bike's serial number.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import app.bike.LockState

class BikeSecurityLockStateFlow(
    private val upstream: Flow<Bike>,
    private val interactors: BikeSecurityInteractors
) : Flow<LockState> {

    override suspend fun collect(downstream: FlowCollector<LockState>) {
        upstream.collect(Collector(downstream, interactors))
    }

    class Collector(
        private val downstream: FlowCollector<LockState>,
        private val interactors: BikeSecurityInteractors
    ) : FlowCollector<Bike> {

        /**
         * first() suspends until the observed flow emits, then takes that one value and cancels
         * the observation, so bikes are handled one at a time. If the flow completes without
         * emitting, first() throws NoSuchElementException.
         */
        override suspend fun emit(value: Bike) {
            // Only the current lock state of the bike is forwarded
            downstream.emit(interactors.bikeRepository.bikeApi.observeBatteryDetails(value.serialNumber).first())
        }
    }
}
