/*
 * Writes a new screen configuration through the use case and chains SaveConfigurationContinuation
 * after it with thenSuspend. The configuration is published to screenConfigurationFlow only if the
 * chained result is Success. The callback receives the final result whether it succeeded or
 * failed.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ScreenConfiguration
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.thenSuspend

internal class DeleteScreenSettingsContinuation(

        private val useCase: ScreenSettingsUseCase,

        private val newConfiguration: ScreenConfiguration,

        private val disposer: LockedDisposer,

        private val callback: (Result<Unit>) -> Unit,

        private val info: RequiredInfo) {

    suspend operator fun invoke() {
            useCase.writeConfiguration(newConfiguration, disposer)
                    .thenSuspend { SaveConfigurationContinuation(useCase, info)(it) }
                    .also {

                        if (it is Success)  {

                            // Any result other than Success leaves the flow on its previous
                            // configuration.
                            useCase.screenConfigurationFlow.value = newConfiguration
                        }
                    }
                    .also(callback)
    }

}
