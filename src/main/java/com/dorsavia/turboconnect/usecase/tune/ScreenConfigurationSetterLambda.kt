package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.model.ScreenConfiguration
import com.dorsavia.turboconnect.model.Success

internal class ScreenConfigurationSetterLambda(
    private val screenSettingsUseCase: ScreenSettingsUseCase
): (ScreenConfiguration) -> Success<Unit> {
    override fun invoke(screenConfiguration: ScreenConfiguration): Success<Unit> {
        // Assigns straight to the flow so collectors see it; never fails, always returns Success.
        screenSettingsUseCase.screenConfigurationFlow.value = screenConfiguration

        return Success()
    }
}
