/*
 * Adapts a plain status callback into a FlowCollector, so each emitted SmartModeStatus is handed
 * on as it arrives.
 */
package com.dorsavia.turboconnect.api.smartmode

import kotlinx.coroutines.flow.FlowCollector

internal class SmartModeStatusCollector(
    private val callback: (SmartModeStatus) -> Unit
) : FlowCollector<SmartModeStatus> {
    override suspend fun emit(value: SmartModeStatus) {
        callback(value)
    }
}
