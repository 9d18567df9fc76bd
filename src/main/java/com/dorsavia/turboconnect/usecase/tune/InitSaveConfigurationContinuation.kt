/*
 * Saves a fetched ScreenConfiguration as the latest screens through the use case. It takes the
 * LockedDisposer from InitScreenSettingsContinuation, so both steps share one disposer, and
 * returns the use case's Result unchanged.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ScreenConfiguration

internal class InitSaveConfigurationContinuation(

        private val useCase: ScreenSettingsUseCase,

        private val disposer: LockedDisposer) {

    suspend operator fun invoke(
            it: ScreenConfiguration): Result<Unit> {
        return useCase.saveLatestScreens(it, disposer)
    }

}
