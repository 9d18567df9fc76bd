/*
 * Runs an over-the-air update for one battery. Settings come either from `fillSettings` or from
 * the device through `readSettings`, and are kept in a mutable field that `update` later checks.
 * `update` rejects firmware whose hardware version differs from the stored model, and also rejects
 * an unknown MCU type. It skips the transfer when the installed version already equals the
 * firmware version, and otherwise hands the primary firmware file to the single sub-component.
 * Call one of the settings methods before `update`, or the checks run against a default
 * `BatteryOtaSettings()`.
 */
package com.dorsavia.turboconnect.ota.components.battery

import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareData
import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.DfuComponentType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.ota.BatteryOtaSettings
import com.dorsavia.turboconnect.model.ota.OtaSettings
import com.dorsavia.turboconnect.ota.components.AbstractOtaComponent
import com.dorsavia.turboconnect.pubsub.ParameterNotifier
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class BatteryOtaComponent(
    scope: CoroutineScope,
    private val reader: ParameterReader,
    writer: ParameterWriter,
    notifier: ParameterNotifier,
    peripheralControllerFlow: Flow<BluetoothPeripheralController?>,
    private val coreJni: ITurboCore,
    reporter: suspend (OtaStatus?) -> Unit,
) : AbstractOtaComponent(scope) {

    /**
     * Shared by the three overrides: written by `fillSettings` and `readSettings`, read by
     * `update`.
     */
    private var settings = BatteryOtaSettings()

    /**
     * Holds exactly one sub-component, bound to `PLW_BATTERY1`; `update` uses only the first
     * entry.
     */
    override val subComponents: List<BatteryOtaSubComponent> = listOf(
            BatteryOtaSubComponent(
                    reader,
                    writer,
                    notifier,
                    peripheralControllerFlow,
                    DfuComponentType.PLW_BATTERY1,
                    reporter
            )
    )

    override suspend fun fillSettings(otaSettings: OtaSettings) {
        // A missing `battery1` section resets the field to defaults rather than keeping previously
        // read settings.
        settings = otaSettings.battery1 ?: BatteryOtaSettings()
    }

    override suspend fun readSettings(): Result<OtaSettings> {
        Log.i("OTA reading BATTERY settings")
        // The field is overwritten only inside the success continuation, so a failed read leaves
        // the earlier settings in place.
        return BatteryOtaSettingsParameters.read(reader, coreJni).then { battery1Settings ->
            settings = battery1Settings
            Success(OtaSettings(battery1 = settings))
        }
    }

    override suspend fun update(initialStatus: OtaStatus, firmwareData: FirmwareData): Result<Unit> {
        // The model is built as "<firmware major>.<model name>", so for example a model of "2.A"
        // must equal `hardwareVersion` "2.A" exactly.
        if (settings.model != firmwareData.hardwareVersion || settings.mcuType == null) {
            return Failure(IllegalArgumentException("Invalid battery firmware data or missing battery MCU type! Expected ${settings.model}, got ${firmwareData.hardwareVersion}"))
        }


        // Equal versions mean the battery already runs this firmware, so success is returned
        // without any transfer.
        if (settings.firmwareVersion != firmwareData.version) {
            Log.i("OTA updating BATTERY")

            // `firstOrNull` turns an empty sub-component list into a failure instead of throwing.
            return subComponents.firstOrNull()
                    ?.update(initialStatus, firmwareData.primaryFirmwareFile, mcuType = settings.mcuType)
                    ?: Failure(IllegalStateException("No battery component found"))
        }

        return Success()
    }
}
