/*
 * Passes every status emitted by impl.smartModeStatusFlow to the callback, so run stays suspended
 * for as long as collection lasts.
 */
package com.dorsavia.turboconnect.api.smartmode

internal class CollectSmartModeStatusAction(
    private val impl: SmartModeImpl,
    private val callback: (SmartModeStatus) -> Unit
) {
    suspend fun run() {
        impl.smartModeStatusFlow.collect(SmartModeStatusCollector(callback))
    }
}
