package com.dorsavia.android.ui.viewmodels

import analytics.ConnectedAppDisconnectFailed
import common.Result
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class DisconnectThirdPartyEffect(
    private val connectedAppsInteractor: ConnectedAppsInteractor,
    private val thirdPartyConnection: ThirdPartyConnection,
    private val inProgressResult: Result<*>
) {
    /**
     * Precondition: inProgressResult must be Result.Failure, otherwise the cast below throws
     * before anything but the analytics event is emitted.
     */
    suspend operator fun invoke(collector: FlowCollector<ThirdPartyConnectionState>) {
            connectedAppsInteractor.analytics.track(ConnectedAppDisconnectFailed(thirdPartyConnection))
            when ((inProgressResult as Result.Failure<*>).throwable) {
                is UnknownHostException -> {
                    // An unknown-host failure is treated as offline, so the screen navigates back
                    // instead of showing a disconnect error.
                    collector.emit(ThirdPartyConnectionState.NavigateBack)
                }
                else -> {
                    collector.emit(ThirdPartyConnectionState.DisconnectFailure(thirdPartyConnection))
                }
            }

            // After the failure, the current auto-load preference is re-read so the toggle
            // reflects stored state; first() suspends until the preference flow emits.
            val isEnabled = when (thirdPartyConnection) {
                ThirdPartyConnection.Strava -> connectedAppsInteractor.userPreferencesRepository.stravaAutoLoadFlowOrNull.first()
                ThirdPartyConnection.TrainingPeaks -> connectedAppsInteractor.userPreferencesRepository.trainingPeaksAutoLoadFlowOrNull.first()
                ThirdPartyConnection.TrainerRoad -> connectedAppsInteractor.userPreferencesRepository.trainerRoadAutoLoadFlowOrNull.first()
            }
            collector.emit(
                ThirdPartyConnectionState.EnabledThirdPartyConnection(
                    thirdPartyConnection,
                    isEnabled
                )
            )

    }
}
