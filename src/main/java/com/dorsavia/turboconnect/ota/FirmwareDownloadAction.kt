/*
 * Downloads the firmware files for the bike's bundle using the settings stored for this serial
 * number, and forwards download progress into the shared status flow. The repository's flow is
 * collected until a failed status appears. That failure's cause becomes the action's result;
 * otherwise the result is Success.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.api.ota.Failed
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.db.entity.toOtaSettingsModel
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.ota.components.OtaBike
import com.dorsavia.turboconnect.repository.OtaRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.transformWhile

internal class FirmwareDownloadAction(
    private val otaBike: OtaBike,
    private val bikeSN: String,
    private val otaRepository: OtaRepository,
    private val statusFlow: MutableStateFlow<OtaStatus?>,
) : OtaAction {
    override suspend fun execute(): Result<Unit> {
        // Settings are read by serial number and converted from their stored entity form into the
        // model the download expects.
        val ludicrousOtaSettings =
            otaRepository.getSettings(bikeSN).toOtaSettingsModel()
        return otaRepository
            .downloadFirmwareFiles(
                firmwareBundleId = otaBike.firmwareBundleId,
                settings = ludicrousOtaSettings,
                initialStatus = statusFlow.value,
            ).thenSuspend { ota ->
                // Progress goes to statusFlow; only a failed status is passed downstream and ends the flow
                val final =
                    ota
                        .transformWhile { status ->
                            if (status?.state is Failed) {
                                emit(status)
                            } else {
                                // Non-failed statuses, including null, update statusFlow directly,
                                // so the failure itself is never published there by this action.
                                statusFlow.emit(status)
                            }
                            // Returning false stops collecting after the failed status is emitted,
                            // so firstOrNull() gets it; a download without a failure gives null.
                            status?.state !is Failed
                        }.firstOrNull()
                // Example: a Failed status makes its cause this Result, while a flow that
                // completes without a failure gives Success.
                final
                    ?.let { (it.state as Failed).cause }
                    ?: Success()
            }
    }
}
