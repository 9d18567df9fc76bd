/*
 * For each bike from upstream, asks the bike API whether its serial number is registered and emits
 * one BikeSecurityEvent downstream: EnableSystemLock with a start route, or a lock failure. The
 * outer flow only attaches a collector holding the downstream and the interactors.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.Screen

class BikeSecurityActionToResultFlow(
    private val upstream: Flow<Bike>,
    private val interactors: BikeSecurityInteractors
) : Flow<BikeSecurityEvent> {

    override suspend fun collect(downstream: FlowCollector<BikeSecurityEvent>) {
        upstream.collect(Collector(downstream, interactors))
    }

    class Collector(
        private val downstream: FlowCollector<BikeSecurityEvent>,
        private val interactors: BikeSecurityInteractors
    ) : FlowCollector<Bike> {

        override suspend fun emit(value: Bike) {
            downstream.emit(
                if (interactors.bikeRepository.bikeApi.isRegistered(value.serialNumber)) {
                    BikeSecurityEvent.EnableSystemLock(
                        if (value.isRegistered) {
                            Screen.CreatePin.route
                        } else {
                            Screen.BikeRegister.route
                        }
                    )
                } else {
                    BikeSecurityEvent.LockEvent.LockFailure("Bike is not connected")
                }
            )
        }
    }
}
