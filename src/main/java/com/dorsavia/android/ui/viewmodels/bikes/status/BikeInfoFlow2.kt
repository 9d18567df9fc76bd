/*
 * Turns each bike from upstream into a BikeInfo state: its display name plus the bike API's
 * registration check on its serial number.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class BikeInfoFlow2(
    private val upstream: Flow<Bike>,
    private val interactors: MoreInfoInteractors
) : Flow<BikeStatusState.BikeInfo> {
    override suspend fun collect(collector: FlowCollector<BikeStatusState.BikeInfo>) {
        // Each collect starts a new upstream collection, so the check runs again for every emitted
        // bike.
        upstream
            .map { bike ->
                BikeStatusState.BikeInfo(
                    name = bike.displayName,
                    isBikeConnected = interactors.bikeRepository.bikeApi.isRegistered(bike.serialNumber)
                )
            }
            .collect(collector)
    }
}
