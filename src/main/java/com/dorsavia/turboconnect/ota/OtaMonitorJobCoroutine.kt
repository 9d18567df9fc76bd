/*
 * Forwards each non-null OTA status on the manager's status flow to its monitor, with the firmware
 * bundle id, until cancelled.
 */
package com.dorsavia.turboconnect.ota

import kotlinx.coroutines.flow.filterNotNull

internal class OtaMonitorJobCoroutine(
    private val manager: OtaManager,
    private val firmwareBundleId: Long
) {

    suspend operator fun invoke() {
        manager.statusFlow.filterNotNull().collect { ota ->
            manager.monitor.processInProgressUpdate(ota, firmwareBundleId)
        }
    }
}
