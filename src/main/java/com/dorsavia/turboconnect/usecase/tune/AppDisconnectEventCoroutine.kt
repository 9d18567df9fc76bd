/*
 * Records an app-disconnected event carrying the offline bike settings, suspending while they are
 * read and the event is created.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.log.Log

internal class AppDisconnectEventCoroutine(
    private val appConnectionUseCase: AppConnectionUseCase
) {
    suspend operator fun invoke() {
        Log.d("Creating APP_DISCONNECT event")

        appConnectionUseCase.bikeSettingsEventRepository.createAppDisconnectedEvent(
            bikeSettings = appConnectionUseCase.offlineBikeSettingsUseCase.read()
        )
    }
}
