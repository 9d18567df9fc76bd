/*
 * Builds a lambda that names the screen if needed and merges it into the configuration. It then
 * launches a main-dispatcher coroutine that writes the configuration to the bike and saves it for
 * the account and bike type. The returned LockedDisposer holds the launched job and is also passed
 * to writeConfiguration. The callback gets the final result, and the configuration flow changes
 * only on success.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.BikeScreen
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ScreenConfiguration
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.toScreen
import com.dorsavia.turboconnect.log.Log

internal class SaveScreenLaunchLambda(
    private val bikeScreen: BikeScreen,
    private val screenSettingsUseCase: ScreenSettingsUseCase,
    private val configuration: ScreenConfiguration,
    private val isUpdate: Boolean,
    private val callback: (Result<Unit>) -> Unit,
    private val info: RequiredInfo
): (Unit) -> Success<LockedDisposer> {
    override fun invoke(unit: Unit): Success<LockedDisposer> {

        // A blank or whitespace-only name, such as "  ", gets a generated name from
        // getNamedScreen.
        val name = if (bikeScreen.name.trim().isEmpty()) {
            screenSettingsUseCase.getNamedScreen(bikeScreen, configuration)
        } else {
            bikeScreen
        }

        val namedBikeScreen = name.toScreen()
        val fullConfig = screenSettingsUseCase.getNewConfiguration(isUpdate, namedBikeScreen, configuration)
        val disposer = LockedDisposer()

        val launch = screenSettingsUseCase.dispatchers.main.launch {

            val saveResult = screenSettingsUseCase.writeConfiguration(fullConfig, disposer).thenSuspend { config ->
                Log.d("Saving ScreenConfiguration: $config")
                screenSettingsUseCase.screenSettingsRepository.saveScreenConfiguration(
                    bikeType = info.bikeType,
                    account = info.email,
                    screenConfiguration = config
                )
            }
            // The flow gets fullConfig only when the chained write-and-save result is Success, and
            // the callback receives the result either way.
            if (saveResult is Success) {
                screenSettingsUseCase.screenConfigurationFlow.value = fullConfig
            }
            callback(saveResult)
        }
        disposer += DisposableJob(launch)
        return Success(disposer)
    }
}
