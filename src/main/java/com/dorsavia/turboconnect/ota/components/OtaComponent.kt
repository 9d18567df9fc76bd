/*
 * Contract for one updatable device component: status as a StateFlow, its parts, whether it
 * updated, settings read, write and fill, and firmware update; the suspend calls other than
 * fillSettings return Result.
 */
package com.dorsavia.turboconnect.ota.components

import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareData
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ota.OtaSettings
import kotlinx.coroutines.flow.StateFlow

internal interface OtaComponent {

    val statusFlow: StateFlow<OtaStatus?>

    val subComponents: List<OtaPart>

    val updated: Boolean

    suspend fun readSettings(): Result<OtaSettings>

    suspend fun writeSettings(otaSettings: OtaSettings): Result<Unit>

    suspend fun fillSettings(otaSettings: OtaSettings)

    suspend fun update(initialStatus: OtaStatus, firmwareData: FirmwareData): Result<Unit>
}
