/*
 * Wraps a stop callback: resets the activation result publisher, forwards the result to the
 * caller's callback, then disposes the callback disposer, in that order.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.model.Result

internal class StopCallbackHandler(
    private val impl: SmartModeImpl,
    private val onStopCallback: (Result<Unit>) -> Unit,
    private val callbackDisposer: Disposer
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        impl.activationResultPublisher.reset()
        onStopCallback(result)
        callbackDisposer.dispose()
    }
}
