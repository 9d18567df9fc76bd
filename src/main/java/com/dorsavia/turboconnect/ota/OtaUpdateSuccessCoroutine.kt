/*
 * Finishes a successful OTA update: it stops the monitor job, tells the monitor the bike's update
 * finished, reports a Finished status at the Finalizing step and ends the OTA.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.api.ota.Finalizing
import com.dorsavia.turboconnect.api.ota.Finished
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.ota.components.OtaBike
import kotlinx.coroutines.Job

internal class OtaUpdateSuccessCoroutine(
    private val otaMonitorJob: Job,
    private val manager: OtaManager,
    private val bike: InternalKnownBike,
    private val initialStatus: OtaStatus,
    private val otaBike: OtaBike
) {
    suspend operator fun invoke(): Result<Unit> {
        Log.d("OTA update SUCCESSFUL!")

        otaMonitorJob.cancel()
        manager.monitor.processFinishedUpdate(bike.bikeSN)

        // Built from the initial status rather than the flow, so the report does not depend on the
        // last progress that was emitted.
        val ota = initialStatus.copy(state = Finished, step = Finalizing)

        manager.reporter.reportOtaStatusFor(otaBike, ota)
        // endOta receives false when the battery was updated and true otherwise.
        return manager.endOta(!otaBike.batteryUpdated)
    }
}
