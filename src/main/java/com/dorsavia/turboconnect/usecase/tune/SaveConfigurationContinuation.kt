/*
 * Logs the configuration at debug level, then saves it to the repository under the bike type and
 * email from RequiredInfo. It returns the repository's Result unchanged, and
 * DeleteScreenSettingsContinuation chains it after the write.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ScreenConfiguration

internal class SaveConfigurationContinuation(

        private val useCase: ScreenSettingsUseCase,

        private val info: RequiredInfo) {

    suspend operator fun invoke(
            it: ScreenConfiguration): Result<Unit> {
        Log.d("Saving ScreenConfiguration: $it")
        return useCase.screenSettingsRepository.saveScreenConfiguration(info.bikeType, info.email, it)
    }

}
