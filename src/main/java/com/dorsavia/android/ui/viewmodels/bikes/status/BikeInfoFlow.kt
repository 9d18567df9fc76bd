/*
 * Turns a flow of Bike records into BikeStatusState2.BikeInfo values, one per bike, taking the
 * display name from the bike and the flag from the bike API's isRegistered.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each bike from the upstream flow to its name and connection state.
class BikeInfoFlow(
    upstream: Flow<Bike>,
    val interactors: BikeStatusInteractors
) : Flow<BikeStatusState2.BikeInfo> {

    val upstream: Flow<Bike> = upstream

    override suspend fun collect(collector: FlowCollector<BikeStatusState2.BikeInfo>) {
        // Each new collector collects upstream again, and isRegistered is queried afresh for every
        // bike emitted.
        upstream.collect { bike ->
            collector.emit(
                BikeStatusState2.BikeInfo(bike.displayName, interactors.bikeRepository.bikeApi.isRegistered(bike.serialNumber))
            )
        }
    }
}
