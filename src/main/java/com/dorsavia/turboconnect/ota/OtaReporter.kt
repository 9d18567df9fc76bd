/*
 * Turns OTA status updates for a bike into bike-settings events stored through the repository.
 * Each report reads the current settings through OtaBikeSettingsUseCase and overlays the bike's
 * per-component update flags and firmware bundle id. It then picks one event kind: failure,
 * completion, a timestamped marker step, or a reboot or reconnect note. Progress events pass the
 * bike's id as the event id, while failure and completion events do not. Any other status produces
 * no event.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.api.ota.Battery
import com.dorsavia.turboconnect.api.ota.BatteryExtender
import com.dorsavia.turboconnect.api.ota.Failed
import com.dorsavia.turboconnect.api.ota.Finalizing
import com.dorsavia.turboconnect.api.ota.Finished
import com.dorsavia.turboconnect.api.ota.FirmwareUpdate
import com.dorsavia.turboconnect.api.ota.FirmwareUpload
import com.dorsavia.turboconnect.api.ota.HMI
import com.dorsavia.turboconnect.api.ota.Motor
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.ota.Rebooting
import com.dorsavia.turboconnect.api.ota.Reconnecting
import com.dorsavia.turboconnect.api.ota.Started
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.model.BikeSettings
import com.dorsavia.turboconnect.ota.components.OtaBike
import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.Json

internal class OtaReporter(
    dispatchers: DispatcherProvider,
    tuneConfigurationRepository: TuneConfigurationRepository,
    parameterReader: ParameterReader,
    jsonSerializer: Json,
    private val repository: BikeSettingsEventRepository
) {

    /**
     * Built once per reporter and shared by every report call.
     */
    private val bikeSettingsUseCase =
        OtaBikeSettingsUseCase(dispatchers, parameterReader, tuneConfigurationRepository, jsonSerializer)

    /**
     * Settings are read fresh on each call, and the bike's flags and bundle id replace whatever
     * the read returned.
     */
    suspend fun getBikeSettings(bike: OtaBike): BikeSettings =
        bikeSettingsUseCase.read().copy(
            hmiUpdated = bike.hmiUpdated,
            motorUpdated = bike.motorUpdated,
            batteryUpdated = bike.batteryUpdated,
            systemFirmwareBundleId = bike.firmwareBundleId
        )

    suspend fun getNextBikeSettingsId(): Long = repository.getNextBikeSettingsId()

    suspend fun reportOtaStatusFor(otaBike: OtaBike, otaStatus: OtaStatus) {
        // Failure is checked first, so a Failed state is reported as a failure whatever the
        // current step is.
        if (otaStatus.state is Failed) {
            repository.reportOtaEvent(
                bikeSettings = getBikeSettings(otaBike).copy(
                    settingType = "UPDATE_FAILED",
                    description = otaStatus.state.cause.localizedMessage
                )
            )
        } else if (otaStatus.isFinished()) {
            repository.reportOtaEvent(
                bikeSettings = getBikeSettings(otaBike).copy(
                    settingType = "UPDATED"
                )
            )
        } else if (otaStatus.isMarkerStep()) {
            repository.reportOtaEvent(
                bikeSettings = getBikeSettings(otaBike).copy(
                    description = otaStatus.toOtaStepDescription(),
                    settingType = "UPDATE_PROCESS"
                ),
                eventId = otaBike.id
            )
        } else {
            // Only Rebooting and Reconnecting states are reported here; all other non-marker
            // states are dropped.
            when (otaStatus.state) {
                is Rebooting, is Reconnecting -> repository.reportOtaEvent(
                    bikeSettings = getBikeSettings(otaBike).copy(
                        settingType = "UPDATE_PROCESS",
                        description = if (otaStatus.state is Reconnecting) {
                            "${formatTimestamp(Date())} RECONNECT \n"
                        } else {
                            "${formatTimestamp(Date())} REBOOT \n"
                        }
                    ),
                    eventId = otaBike.id
                )
                else -> Unit
            }
        }
    }
}

/**
 * Completion requires both the Finalizing step and the Finished state; Finished on any other step
 * is not completion.
 */
private fun OtaStatus.isFinished() = with(step) {
    this is Finalizing && state is Finished
}

private fun OtaStatus.isMarkerStep() = with(step) {
    (this is FirmwareUpload && state is Started) ||
        (this is FirmwareUpdate && state is Finished)
}

private fun OtaStatus.toOtaStepDescription(): String? {
    val updateState = when (state) {
        is Started -> "START_UPDATE"
        is Finished -> "END_UPDATE"
        else -> ""
    }
    // The component comes from whichever of the two step types is present; an unlisted component
    // adds no suffix.
    val updateStep = when (val component = (step as? FirmwareUpload)?.component ?: (step as? FirmwareUpdate)?.component) {
        is HMI.MainMCU -> "_BLE"
        is HMI.SubMCU -> "_ST"
        is Motor.Main -> "_MOTOR"
        is Motor.Parameters -> "_MOTOR_PARAMETERS"
        is Battery -> "_BATTERY1"
        is BatteryExtender -> "_BATTERY2"
        else -> ""
    }
    val stepDesc = "$updateState$updateStep"
    // Returns null only when both parts are empty; marker steps always carry Started or Finished,
    // so reportOtaStatusFor always gets text.
    return if (stepDesc.isNotEmpty()) "${formatTimestamp(Date())} $stepDesc\n" else null
}

private fun formatTimestamp(time: Date): String {
    // A new formatter on each call avoids sharing a SimpleDateFormat, which is not thread-safe;
    // Locale.US fixes the digits used.
    val simpleDateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    return simpleDateFormatter.format(time)
}
