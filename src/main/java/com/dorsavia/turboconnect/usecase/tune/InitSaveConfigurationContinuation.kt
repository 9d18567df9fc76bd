package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.ScreenConfiguration

class InitSaveConfigurationContinuation(

        private val useCase: ScreenSettingsUseCase,

        private val disposer: LockedDisposer) {

    /**
     * Saves the latest screen configuration through the use case, reusing the disposer created at
     * init.
     */
    suspend operator fun invoke(
            it: ScreenConfiguration): Any? {
        return useCase.saveLatestScreens(it, disposer)
    }

}
