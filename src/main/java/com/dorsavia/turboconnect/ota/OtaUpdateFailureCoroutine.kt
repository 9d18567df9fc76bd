/*
 * Handles a failed OTA update: it cancels the monitor job, marks the current status as failed,
 * reports that status for the bike and ends the OTA, chaining the result to a Failure that wraps
 * the error.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.api.ota.Failed
import com.dorsavia.turboconnect.api.ota.Finalizing
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.ota.components.OtaBike
import kotlinx.coroutines.Job

internal class OtaUpdateFailureCoroutine(
    private val otaMonitorJob: Job,
    private val manager: OtaManager,
    private val initialStatus: OtaStatus,
    private val otaBike: OtaBike
) {
    suspend operator fun invoke(e: Throwable): Result<Unit> {
        Log.e("OTA update FAILED with error: $e")

        otaMonitorJob.cancel()

        val failure = Failure(exception = e)

        // If the flow holds no status yet, the copy yields null and null is emitted.
        manager.statusFlow.emit(manager.statusFlow.value?.copy(state = Failed(failure)))

        // When the flow holds no status, this falls back to the initial status at the Finalizing
        // step; Failed is applied again below, so the report carries the failure either way.
        val otaStatus = manager.statusFlow.value ?: initialStatus.copy(step = Finalizing)

        manager.reporter.reportOtaStatusFor(otaBike, otaStatus.copy(state = Failed(failure)))
        return manager.endOta(false).then { failure }
    }
}
