/*
 * Writes a screen configuration, saves the configuration the write yields under the bike type and
 * email, updates the screen configuration flow on success, and passes the resulting Result to the
 * callback.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ScreenConfiguration
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.thenSuspend

internal suspend fun ScreenSettingsUseCase.moveScreenConfigurationJob(
    configuration: ScreenConfiguration,
    disposer: LockedDisposer,
    callback: (Result<Unit>) -> Unit,
    info: RequiredInfo
) {
    writeConfiguration(configuration, disposer)
        .thenSuspend { newConfiguration ->
            Log.d("Saving ScreenConfiguration: $newConfiguration")
            screenSettingsRepository.saveScreenConfiguration(info.bikeType, info.email, newConfiguration)
        }.also {
            // The flow receives the requested configuration, not the newConfiguration that was
            // saved.
            if (it is Success) screenConfigurationFlow.value = configuration
        }.let(callback)
}
