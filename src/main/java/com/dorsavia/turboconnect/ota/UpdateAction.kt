/*
 * Runs one firmware update for a bike as an OtaAction. It loads the bundle's firmware entries and
 * the bike's OTA settings from the repository. When a resume state is given, it trims entries the
 * earlier run already got past and resumes through forceUpdate. Otherwise it runs a plain update.
 * During either call, a coroutine copies the bike's status into the shared status flow and is
 * cancelled when the call ends.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.api.ota.Battery
import com.dorsavia.turboconnect.api.ota.FirmwareUpdate
import com.dorsavia.turboconnect.api.ota.FirmwareUpload
import com.dorsavia.turboconnect.api.ota.Motor
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareData
import com.dorsavia.turboconnect.db.entity.toOtaSettingsModel
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ota.OtaSettings
import com.dorsavia.turboconnect.ota.components.OtaBike
import com.dorsavia.turboconnect.repository.OtaRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class UpdateAction(
    private val scope: CoroutineScope,
    private val otaBike: OtaBike,
    private val bikeSN: String,
    private val resumeState: OtaResumeState?,
    private val repository: OtaRepository,
    private val statusFlow: MutableStateFlow<OtaStatus?>
) : OtaAction {
    override suspend fun execute(): Result<Unit> {
        // The list is typed as MutableList so the resume branch can drop entries in place with
        // removeIf.
        val firmwareData = repository.getFirmwareData(otaBike.firmwareBundleId) as MutableList<FirmwareData>
        val otaSettings = repository.getSettings(bikeSN).toOtaSettingsModel()
        // Copying the property to a local lets the null check smart-cast it.
        val resumeState = resumeState
        if (resumeState != null) {
            val currentStep = resumeState.step
            // Only upload and update steps narrow the list; a resume at any other step keeps every
            // entry.
            if (currentStep is FirmwareUpload || currentStep is FirmwareUpdate) {
                // For example, resuming at a Battery component drops the MOTOR and HMI entries,
                // and a Motor step drops only HMI, so the later components are sent again.
                when (currentStep.component) {
                    is Motor.Main, is Motor.Parameters -> firmwareData.removeIf { it.category == "HMI" }
                    is Battery -> {
                        firmwareData.removeIf { it.category == "MOTOR" || it.category == "HMI" }
                    }
                    else -> {}
                }
            }

            // The resume path passes true, so the trimmed list goes through forceUpdate.
            return update(
                firmwareData,
                otaSettings,
                true
            ) ?: update(firmwareData, otaSettings, false)
        }

        return update(firmwareData, otaSettings, false)
    }

    suspend fun update(
        firmwareData: MutableList<FirmwareData>,
        otaSettings: OtaSettings,
        resume: Boolean
    ): Result<Unit> {
        // This is launched in the caller's scope so status forwarding runs alongside the suspended
        // update call below.
        val statusJob = scope.launch {
            otaBike.statusFlow.collect {
                statusFlow.emit(it)
            }
        }

        return try {
            // Both branches get the same list and settings; only the bike method called differs.
            if (resume)
                otaBike.forceUpdate(firmwareData, otaSettings)
            else
                otaBike.update(firmwareData, otaSettings)
        } finally {
            // Runs whether the update returns, throws or is cancelled.
            statusJob.cancel()
        }
    }
}
