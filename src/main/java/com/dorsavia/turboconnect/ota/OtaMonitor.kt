/*
 * Keeps a stored per-bike record of an unfinished OTA update so it can be resumed. The record
 * holds the firmware bundle id, a retry count and the current step as JSON text, which is decoded
 * back into an OtaStep for OtaResumeState. Finishing, or giving up after repeated retries, deletes
 * the record.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.ota.OtaStep
import com.dorsavia.turboconnect.db.entity.OtaInProgressUpdate
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.repository.OtaRepository
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal class OtaMonitor(
    private val otaRepository: OtaRepository,
    private val jsonSerializer: Json
) {

    suspend fun hasInProgressUpdates(bikeSN: String): Boolean {
        return otaRepository.hasInProgressUpdates(bikeSN)
    }

    /**
     * Returns null both when no record exists and when the stored step cannot be decoded.
     */
    suspend fun getOtaResumeState(bikeSN: String): OtaResumeState? {
        return try {
            otaRepository.getInProgressUpdate(bikeSN)?.run {
                // Inside run, the right-hand step is the stored string; the decoded local shadows
                // it.
                val step = jsonSerializer.decodeFromString(OtaStep.serializer(), step)
                OtaResumeState(firmwareBundleId, retryCount, step)
            }
        } catch (e: SerializationException) {
            Log.e(e)
            null
        }
    }

    /**
     * No-op without a record; otherwise the count rises by one, e.g. 2 becomes 3.
     */
    suspend fun processRetryStarted(bikeSN: String) {
        otaRepository.getInProgressUpdate(bikeSN)?.run {
            otaRepository.updateInProgressUpdate(
                copy(retryCount = retryCount + 1)
            )
        }
    }

    suspend fun processFinishedUpdate(bikeSN: String) {
        otaRepository.removeInProgressUpdate(bikeSN)
    }

    suspend fun processMultipleFailedRetries(bikeSN: String) {
        otaRepository.removeInProgressUpdate(bikeSN)
    }

    /**
     * Creates the record with retry count 0 on first use; later calls replace only the step,
     * keeping the stored bundle id and retry count and ignoring firmwareBundleId.
     */
    suspend fun processInProgressUpdate(
        otaStatus: OtaStatus,
        firmwareBundleId: Long
    ) {
        try {
            val bikeSN = otaStatus.bike.bikeSN
            val inProgressUpdate = otaRepository.getInProgressUpdate(bikeSN)
            if (inProgressUpdate != null) {
                otaRepository.updateInProgressUpdate(
                    inProgressUpdate.copy(
                        step = jsonSerializer.encodeToString(OtaStep.serializer(), otaStatus.step)
                    )
                )
            } else {
                otaRepository.insertInProgressUpdate(
                    otaInProgressUpdate = OtaInProgressUpdate(
                        bikeSN = otaStatus.bike.bikeSN,
                        firmwareBundleId = firmwareBundleId,
                        step = jsonSerializer.encodeToString(OtaStep.serializer(), otaStatus.step),
                        retryCount = 0
                    )
                )
            }
        } catch (e: SerializationException) {
            // On an encoding error nothing is written, so any earlier step stays.
            Log.e(e)
        }
    }
}
