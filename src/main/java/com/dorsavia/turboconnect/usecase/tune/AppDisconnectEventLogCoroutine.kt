/*
 * Does the same work as AppDisconnectEventCoroutine: reads the offline bike settings and records
 * an app-disconnected event with them.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.log.Log

internal class AppDisconnectEventLogCoroutine(
    private val appConnectionUseCase: AppConnectionUseCase
) {
    suspend operator fun invoke() {
        Log.d("Creating APP_DISCONNECT event")

        appConnectionUseCase.bikeSettingsEventRepository.createAppDisconnectedEvent(
            bikeSettings = appConnectionUseCase.offlineBikeSettingsUseCase.read()
        )
    }
}
