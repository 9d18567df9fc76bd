package com.dorsavia.turboconnect.api.smartmode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal object ActiveJobCoroutine {
    // Reapplies the support level once per computation interval (seconds) while the scope is active
    public suspend fun activeJobCoroutine(coroutineScope: CoroutineScope, smartModeImpl: SmartModeImpl) {
        while (coroutineScope.isActive) {
            smartModeImpl.applySupportLevel()
            // Interval is in seconds, so 5 gives a 5000 ms pause; cancellation during the delay
            // ends the loop.
            delay(smartModeImpl.computationInterval * 1000L)
        }
    }
}
