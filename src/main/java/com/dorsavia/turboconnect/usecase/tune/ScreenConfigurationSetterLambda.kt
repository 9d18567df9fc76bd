/*
 * Pushes a given screen configuration straight into the use case's configuration flow without
 * writing or saving it, always returning Success.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.model.ScreenConfiguration
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class ScreenConfigurationSetterLambda(
    private val screenSettingsUseCase: ScreenSettingsUseCase
): (ScreenConfiguration) -> Result<Unit> {
    override fun invoke(screenConfiguration: ScreenConfiguration): Result<Unit> {
        screenSettingsUseCase.screenConfigurationFlow.value = screenConfiguration

        return Success()
    }
}
