/*
 * Turns each lock status into a BikeLockStatusChanged state for the wrapped collector, re-reading
 * the lock-enabled flag for the connected bike's serial number on every status rather than caching
 * it.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.FlowCollector
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockStatus

class BikeLockStatusCollector(
    private val flowCollector: FlowCollector<BikeDetailsState>,
    private val interactors: BikeDetailsInteractors,
    private val connectedBike: Bike,
) : FlowCollector<BikeLockStatus> {
    override suspend fun emit(value: BikeLockStatus) {
        // _isUnlocked is true only for Unlocked; any other lock status gives false.
        flowCollector.emit(
            value = BikeDetailsState.BikeLockStatusChanged(
                _isUnlocked = value is BikeLockStatus.Unlocked,
                // The lock counts as enabled when the SDK knows the bike's lock feature as enabled.
                lockIsEnabled = interactors.bikeRepository.turboWrapper.isLocked(connectedBike.serialNumber),
            ),
        )
    }
}
