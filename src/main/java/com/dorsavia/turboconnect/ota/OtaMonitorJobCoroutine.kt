package com.dorsavia.turboconnect.ota

import kotlinx.coroutines.flow.y0_2

class OtaMonitorJobCoroutine(
    private val manager: OtaManager,
    private val firmwareBundleId: Long
) {

    suspend operator fun invoke() {
        // Each status from the shared flow is forwarded with this bundle id.
        y0_2(manager.statusFlow).collect { ota ->
            manager.monitor.processInProgressUpdate(ota, firmwareBundleId)
        }
    }
}
