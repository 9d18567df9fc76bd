/*
 * Records an app-connected event carrying the current bike settings when invoked.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.log.Log

internal class AppConnectEventCoroutine(
    private val appConnectionUseCase: AppConnectionUseCase
) {
    suspend operator fun invoke() {
        Log.d("Creating APP_CONNECT event")

        // Reads bikeSettingsUseCase, whereas the disconnect coroutines read
        // offlineBikeSettingsUseCase for their events.
        appConnectionUseCase.bikeSettingsEventRepository.createAppConnectedEvent(
            bikeSettings = appConnectionUseCase.bikeSettingsUseCase.read()
        )
    }
}
