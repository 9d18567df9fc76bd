package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.LockState
import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

/**
 * Turns each lock-state change for the connected bike into a BikeLockStatusChanged state.
 */
class BikeLockStatusCollector(
    private val flowCollector: FlowCollector<Any>,
    private val interactors: BikeDetailsInteractors,
    private val connectedBike: Bike,
) : FlowCollector<LockState> {
    override suspend fun emit(value: LockState) {
        flowCollector.emit(
            value = BikeDetailsState.BikeLockStatusChanged(
                lockedState = value == LockState.Unlocked,
                hasLocalPairingKey = interactors.bikeRepository.bikeApi.bleConnection.pairingKeyFlow(
                    serialNumber = connectedBike.serialNumber,
                )
                    .firstOrNull()
                    ?.isNotEmpty() == true,
            ),
        )
    }
}
