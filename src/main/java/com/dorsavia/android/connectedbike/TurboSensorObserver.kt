package com.dorsavia.android.connectedbike

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

class TurboSensorObserver(
    private val rideServiceContext: ConnectedBikeLiaison,
    private val connectionFlow: Flow<BikeConnectionState>
) {
    /**
     * flatMapLatest cancels the name subscription of the previous bike when a new Connected state
     * arrives, so renames only target the current bike.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun observe() {
        connectionFlow
            // take only "connected" states
            .filterIsInstance<BikeConnectionState.Connected>()
            // only bikes that have no hmiVersion
            .filter { bikeConnectionState -> bikeConnectionState.bike.hmiVersion == null }
            .flatMapLatest { bikeConnectionState: BikeConnectionState.Connected  ->
                rideServiceContext.bikesRepository.bikeApi.service
                    .observeNames()
                    .map { it.name }
                    .mapLatest { bikeName ->
                        rideServiceContext.bikesRepository.localDataSource.renameBike(
                            uuid = bikeConnectionState.bike.uuid,
                            name = bikeName
                        )
                    }
            }
            .collect()
    }
}
