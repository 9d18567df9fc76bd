package com.dorsavia.android.ui.viewmodels

import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Polls bike registration status for as long as the given scope stays active.
 */
class BikeRegistrationSyncCoroutine(private val interactors: MainInteractors) {

    suspend fun run(coroutineScope: CoroutineScope) {
        while (coroutineScope.isActive) {
            // Skip the sync while a ride is active or the device is offline
            if (!interactors.rideManager.isRecording() && interactors.sharedRepository.getConnectionType() != DeviceInfoRepository.ConnectivityState.OFFLINE) {
                interactors.bikeRepository.updateRegistrationStatusForBikes()
            }
            // The delay runs even when the sync was skipped, so passes are always at least ten
            // minutes apart.
            delay(TimeUnit.MINUTES.toMillis(10)) // check again every 10 minutes
        }
    }
}
