package com.dorsavia.android.connectedbike

import com.dorsavia.android.RemoteConfig
import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge

internal class ConnectedBikeObserveCoroutine(
    private val rideService: ConnectedBikeLiaison,
    private val connectionFlow: Flow<BikeConnectionState>
) {
    /**
     * Suspends while the flows run, so call it from a scope that can be cancelled. Each new
     * emission cancels the inner work started for the previous one.
     */
    suspend fun observe() {
        // While the feature is enabled, follow the latest connected bike that allows companion association
        rideService.remoteConfig.observeFeature(RemoteConfig.FeatureFlag.CompanionDeviceFeature).filter { it }
            .flatMapLatest { _ ->
                connectionFlow.filter {
                    // The type check must come first so that `it.bike` smart-casts. Dropped states
                    // do not reach flatMapLatest, so they leave the previous bike's work running.
                    it is BikeConnectionState.Connected && it.bike.isCompanionDeviceAssociationEnabled
                }.flatMapLatest { connectedBikeState ->
                    val bike = connectedBikeState.bike
                    // Emitted values are discarded by collect(). The merge keeps the association
                    // events collected while this bike is current, and associates it.
                    merge(
                        rideService.companionManager.events,
                        rideService.companionManager.associateBike(bike)
                    )
                }
            }.collect()
    }
}
