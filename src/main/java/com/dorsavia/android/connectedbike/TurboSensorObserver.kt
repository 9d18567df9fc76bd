package com.dorsavia.android.connectedbike

import app.bike.Resource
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
     * Stores the display's (HMI) hardware version of a connected bike that has none yet.
     * flatMapLatest cancels the subscription of the previous bike when a new Connected state
     * arrives, so only the current bike is updated.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun observe() {
        connectionFlow
            // take only "connected" states
            .filterIsInstance<BikeConnectionState.Connected>()
            // only bikes that have no hmiVersion
            .filter { bikeConnectionState -> bikeConnectionState.bike.hmiVersion == null }
            .flatMapLatest { bikeConnectionState: BikeConnectionState.Connected  ->
                rideServiceContext.bikesRepository.bikeApi
                    .getHmiHardwareVersion()
                    .filterIsInstance<Resource.Success<*>>()
                    .map { it.value as String }
                    .mapLatest { hmiVersion ->
                        rideServiceContext.bikesRepository.bikeDao.updateBikeHmiVersion(
                            uuid = bikeConnectionState.bike.uuid,
                            version = hmiVersion
                        )
                    }
            }
            .collect()
    }
}
