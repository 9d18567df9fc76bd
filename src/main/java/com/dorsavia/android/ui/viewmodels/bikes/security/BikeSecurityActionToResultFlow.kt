package com.dorsavia.android.ui.viewmodels.bikes.security

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.e0_2
import navigation.Screen

/**
 * Decides, for each bike, whether lock setup can begin and on which screen.
 */
class BikeSecurityActionToResultFlow(
    private val upstream: e0_2<Bike>,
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
                if (interactors.bikeRepository.lockManager.isConnected(value)) {
                    BikeSecurityEvent.BikeEnableSystemLock(
                        if (value.isRegistered) {
                            Screen.CreatePin.route()
                        } else {
                            Screen.BikeRegister.route()
                        }
                    )
                } else {
                    BikeSecurityEvent.SystemLockResult.LockFailure("Bike is not connected")
                }
            )
        }
    }
}
