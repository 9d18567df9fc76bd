package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Disconnected
import com.dorsavia.turboconnect.pubsub.DisconnectionReason
import com.dorsavia.turboconnect.pubsub.Reconnecting
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import com.dorsavia.turboconnect.usecase.OfflineBikeSettingsUseCase
import kotlinx.coroutines.Job

internal class AppConnectionUseCase(
    bikeConnectionPublisher: BikeConnectionPublisher,
    private val dispatchers: DispatcherProvider,
    private val bikeSettingsUseCase: BikeSettingsUseCase,
    private val offlineBikeSettingsUseCase: OfflineBikeSettingsUseCase,
    private val bikeSettingsEventRepository: BikeSettingsEventRepository
) {
    init {
        // The job handles are captured by the subscriber lambda, so each update sees the jobs
        // launched by earlier updates; they are not thread-guarded.
        var onConnectJob: Job? = null
        var onDisconnectJob: Job? = null

        bikeConnectionPublisher.subscribe { connectionUpdate: ConnectionStateUpdate ->
            when (connectionUpdate) {
                is Connected -> {
                    // Cancelling the disconnect logging stops a Reconnecting or Disconnected log
                    // run from racing with the connect work that follows.
                    onDisconnectJob?.cancel()
                    onConnectJob = dispatchers.io.launch {
                        AppConnectEventCoroutine()
                    }
                }

                is Reconnecting -> {
                    // Reconnecting is not cancelled on Connected unless it is still running, so a
                    // short reconnect may log a disconnect and then a connect.
                    onDisconnectJob = dispatchers.io.launch {
                        AppDisconnectEventLogCoroutine()
                    }
                }

                is Disconnected -> {
                    // A Disconnected update cancels any connect sync still in progress; the
                    // disconnect event is logged only for the reasons listed below, other reasons
                    // log nothing.
                    onConnectJob?.cancel()
                    if (listOf(
                            DisconnectionReason.BIKE_TURNED_OFF,
                            DisconnectionReason.BIKE_DISCONNECTED,
                            DisconnectionReason.BLUETOOTH_TURNED_OFF,
                            DisconnectionReason.ON_REQUEST
                        ).contains(connectionUpdate.disconnectionReason)
                    ) {
                        onDisconnectJob = dispatchers.io.launch {
                            AppDisconnectEventCoroutine()
                        }
                    }
                }
            }
        }
    }

    private suspend fun AppConnectEventCoroutine() {
        logD("Starting app connect event")

        // Lock events are logged here only when the sync fails; a successful sync skips straight
        // to retrying outstanding requests.
        if (!offlineBikeSettingsUseCase.attemptSyncAllBikeSettings()) {
            // if sync failed, log the connect and the current lock state
            logD("Error syncing all bike settings on app connect")
            bikeSettingsEventRepository.logAppConnectEvent()
            val currentLockSettings = bikeSettingsUseCase.getCurrentLockStates()
            logD("After sync; isLocked: ${currentLockSettings.isLocked}; isSmartTorqueLocked: ${currentLockSettings.isSmartTorqueLocked}")
            if (currentLockSettings.isLocked) {
                // The smart-torque flag is passed only when the bike is locked; an unlocked bike
                // logs no lock event.
                bikeSettingsEventRepository.logLockEvent(currentLockSettings.isSmartTorqueLocked)
            }
        }
        bikeSettingsEventRepository.retryOutstandingEventRequests()
        logD("App connect event complete")
    }

    private suspend fun AppDisconnectEventLogCoroutine() {
        bikeSettingsEventRepository.logAppDisconnectEvent()

        val pendingLockStates = offlineBikeSettingsUseCase.getPendingSyncSettings()
        if (pendingLockStates.bikeLock != null) {
            bikeSettingsEventRepository.logLockEvent(pendingLockStates.bikeLock)
        }
        if (pendingLockStates.smartTorque != null) {
            bikeSettingsEventRepository.logLockEvent(pendingLockStates.smartTorque)
        }

        // Cached lock states are cleared after the pending values are logged, so the next connect
        // reads fresh states.
        bikeSettingsUseCase.clearCachedLockStates()
    }

    private suspend fun AppDisconnectEventCoroutine() {
        logD("Starting app disconnect event")
        bikeSettingsEventRepository.logAppDisconnectEvent()
        logD("App disconnect event complete")
    }
}
