/*
 * Adapts a Boolean callback for a suspended caller by resuming its continuation with the received
 * value.
 */
package com.dorsavia.turboconnect.api.smartmode

import kotlinx.coroutines.CancellableContinuation

internal class ConfigReadResultHandler(
    private val continuation: CancellableContinuation<Boolean>,
    private val configuration: SmartModeBaseConfiguration
) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // If the coroutine was already cancelled, the value is dropped and ConfigReadErrorHandler
        // receives the cause instead.
        continuation.resume(value, ConfigReadErrorHandler(configuration))
    }
}
