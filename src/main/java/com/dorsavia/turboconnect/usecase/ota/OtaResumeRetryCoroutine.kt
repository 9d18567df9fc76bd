/*
 * Resumes an interrupted firmware update on the connected bike after a three-second wait. An
 * OtaMonitor built over the use case's repository reports whether an update is in progress and
 * supplies its stored resume state. A valid state restarts the update and records the retry until
 * the retry limit is passed. With no connected bike, no update in progress or no valid state, the
 * call ends without doing anything.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.ota.OtaMonitor
import com.dorsavia.turboconnect.ota.OtaResumeState
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json

internal class OtaResumeRetryCoroutine(
    private val useCase: OtaUseCase,
    private val jsonSerializer: Json,
) {

    /**
     * Discards every status update from the resumed update.
     */
    object OtaStatusIgnorer : (OtaStatus) -> Unit {
        override fun invoke(p1: OtaStatus) { }
    }

    suspend operator fun invoke() {
        delay(3000L)

        val otaMonitor = OtaMonitor(useCase.otaRepository, jsonSerializer)

        // Check if any update is in progress
        val connectedBike = useCase.getConnectedBike() ?: return
        val hasOngoingInstallation = otaMonitor.hasInProgressUpdates(connectedBike.bikeSN)

        if (!hasOngoingInstallation) { return }

        // For a valid resume state: resume the update while the retry count is within the limit, otherwise report the failed retries
        val otaResumeState = otaMonitor.getOtaResumeState(connectedBike.bikeSN)

        if (otaResumeState != null && otaResumeState.isValid()) {
            // Retry counts up to 3 still resume, so a count of 3 retries; a count of 4 reports
            // failed retries instead.
            if (otaResumeState.retryCount <= 3) {
                Log.i("OTA resume update. resume state: $otaResumeState, retry count: ${otaResumeState.retryCount}")
                useCase.startOta(otaResumeState.firmwareBundleId, otaResumeState, OtaStatusIgnorer)
                otaMonitor.processRetryStarted(connectedBike.bikeSN)
            } else {
                otaMonitor.processMultipleFailedRetries(connectedBike.bikeSN)
            }
        }
    }
}
