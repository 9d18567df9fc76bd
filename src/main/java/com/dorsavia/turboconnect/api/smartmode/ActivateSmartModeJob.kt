/*
 * Runs smart-mode activation with the given configuration and stop callback, then chains the
 * result through then into ActivationDisposableCallback, which registers travel-mode monitoring
 * with the disposer.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.then

internal class ActivateSmartModeJob(private val smartModeImpl: SmartModeImpl,
                                    private val smartModeConfiguration: SmartModeConfiguration,
                                    private val onStopCallback: (Result<Unit>) -> (Unit),
                                    private val disposer: Disposer) {
    suspend fun invoke() {
        smartModeImpl.activateSmartMode(smartModeConfiguration, onStopCallback)
            .then(ActivationDisposableCallback(disposer, smartModeImpl))
    }

}
