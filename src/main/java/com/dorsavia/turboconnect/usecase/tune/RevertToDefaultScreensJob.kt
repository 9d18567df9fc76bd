package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.otherwise
import com.dorsavia.turboconnect.model.thenSuspend

internal suspend fun ScreenSettingsUseCase.revertToDefaultScreensJob(
    disposer: LockedDisposer,
    info: RequiredInfo,
    callback: (Result<Unit>) -> Unit
) {
    var reported = false
    // The repository first produces the default configuration, which is then written and saved as
    // the default.
    screenSettingsRepository.resetToDefaultConfiguration(info.bikeType, info.email, info.hmiType)
        .thenSuspend { configuration ->
            writeConfiguration(configuration, disposer)
                .thenSuspend { defaultConfiguration ->
                    Log.d("Saving default ScreenConfiguration: $defaultConfiguration")
                    screenSettingsRepository.saveDefaultScreenConfiguration(info.bikeType, info.email, defaultConfiguration)
                }.also {
                    // On success the flow takes the configuration from the repository reset, not
                    // the value returned by the write.
                    if (it is Success) {
                        screenConfigurationFlow.value = configuration
                        callback(Success())
                    } else {
                        reported = true
                        callback((it as Failure))
                    }
                }
        }.otherwise {
            // A failure here is logged with its message; one the write or save already passed to
            // the callback is not passed again, any other goes to it wrapped in a new Failure.
            Log.w("Failed to revert to default screens! ${it.localizedMessage}")
            if (!reported) callback(Failure(it))
        }
}
