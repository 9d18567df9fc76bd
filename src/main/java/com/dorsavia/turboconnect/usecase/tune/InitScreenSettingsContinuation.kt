/*
 * Initialises screen settings from a RequiredInfo. It first stores the distance unit in the use
 * case, then fetches the latest screen configuration for the bike type, email and HMI type, and
 * chains saving it.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.thenSuspend

internal class InitScreenSettingsContinuation(

        private val useCase: ScreenSettingsUseCase) {

    suspend operator fun invoke(
            it: RequiredInfo): Result<Unit> {

        // One disposer serves both the distance-unit lookup and the later save of the latest
        // screens.
        val disposer = LockedDisposer()

        useCase._distanceUnit.value = useCase.getDistanceUnit(disposer)

        return useCase.screenSettingsRepository.getLatestScreenConfiguration(
                it.bikeType, it.email, it.hmiType).thenSuspend(
                { configuration -> InitSaveConfigurationContinuation(useCase, disposer)(configuration) })
    }

}
