/*
 * Reads the bike's OTA settings and stores them for this serial number and firmware bundle. The
 * work is bracketed with Started and Finished statuses for the info-collection step.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.api.ota.Finished
import com.dorsavia.turboconnect.api.ota.InfoCollection
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.ota.Started
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.ota.OtaSettings
import com.dorsavia.turboconnect.model.ota.toOtaSettingsEntity
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.ota.components.OtaBike
import com.dorsavia.turboconnect.repository.OtaRepository
import kotlinx.coroutines.flow.MutableStateFlow

internal class InfoCollectionAction(
    private val otaBike: OtaBike,
    private val bikeSN: String,
    private val otaRepository: OtaRepository,
    private val statusFlow: MutableStateFlow<OtaStatus?>,
) : OtaAction {
    override suspend fun execute(): Result<Unit> {
        statusFlow.emit(statusFlow.value?.copy(state = Started, step = InfoCollection))
        return otaBike.readSettings().thenSuspend { bikeSettings: OtaSettings ->
            bikeSettings
                .toOtaSettingsEntity(bikeSN, otaBike.firmwareBundleId)
                .also { otaRepository.saveSettings(it) }
            // Finished is emitted only after the save returns, and a null current status yields a
            // null emission.
            Success().also {
                statusFlow.emit(statusFlow.value?.copy(state = Finished, step = InfoCollection))
            }
        }
    }
}
