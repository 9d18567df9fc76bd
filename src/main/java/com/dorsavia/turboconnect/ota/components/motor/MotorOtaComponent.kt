/*
 * Runs an over-the-air update for a motor as two steps in a fixed order: motor firmware first,
 * then the parameters component. readSettings fills the shared settings field from two parameter
 * reads, and fillSettings can set it directly instead. update checks that field against the
 * firmware data's hardware and version, so one of those two methods must run first. writeSettings
 * writes only the tune part of the motor settings.
 */
package com.dorsavia.turboconnect.ota.components.motor

import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareData
import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.DfuComponentType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.FirmwareVersion
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.ota.MotorOtaSettings
import com.dorsavia.turboconnect.model.ota.OtaSettings
import com.dorsavia.turboconnect.ota.components.AbstractOtaComponent
import com.dorsavia.turboconnect.pubsub.ParameterNotifier
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterWriter
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.then
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

internal class MotorOtaComponent(
    scope: CoroutineScope,
    private val reader: ParameterReader,
    private val writer: ParameterWriter,
    notifier: ParameterNotifier,
    peripheralControllerFlow: Flow<BluetoothPeripheralController?>,
    private val coreJni: ITurboCore,
    private val bikeType: BikeType,
    reporter: suspend (OtaStatus?) -> Unit,
) : AbstractOtaComponent(scope) {
    /**
     * Starts as defaults until fillSettings or readSettings replaces it; update reads motorId and
     * firmwareVersion from here.
     */
    private var settings: MotorOtaSettings = MotorOtaSettings()
    /**
     * The order of this list is the update order, because update folds over it. Both entries share
     * the same reader, writer, notifier, controller flow and reporter.
     */
    override val subComponents = listOf(
        MotorOtaSubComponent(
            reader = reader,
            writer = writer,
            notifier = notifier,
            peripheralControllerFlow = peripheralControllerFlow,
            componentType = DfuComponentType.MOTOR,
            reporter = reporter
        ),
        MotorOtaSubComponent(
            reader = reader,
            writer = writer,
            notifier = notifier,
            peripheralControllerFlow = peripheralControllerFlow,
            componentType = DfuComponentType.BROSE_MOTOR_PARAMETERS,
            reporter = reporter
        )
    )

    override suspend fun fillSettings(otaSettings: OtaSettings) {
        // A null motor entry replaces earlier values with defaults rather than keeping them.
        settings = otaSettings.motor ?: MotorOtaSettings()
    }

    override suspend fun readSettings(): Result<OtaSettings> {
        Log.i("OTA reading settings for MOTOR")
        // The tune read starts only inside the lambda that receives the first read's data.
        return MotorOtaSettingsParameters
            .read(reader, coreJni).thenSuspend { otaSettings ->
                MotorTuneOtaSettingsParameters(bikeType).read(reader).then { tuneOtaSettings ->
                    settings = tuneOtaSettings.copy(
                        motorId = otaSettings.motorId,
                        firmwareVersion = otaSettings.firmwareVersion
                    )
                    Success(data = OtaSettings(motor = settings))
                }
            }
    }

    override suspend fun update(
        initialStatus: OtaStatus, firmwareData: FirmwareData
    ): Result<Unit> {
        // Hardware is checked before version, so a file for another motor fails even when its
        // version string matches.
        return if (settings.motorId != firmwareData.hardwareVersion) {
            Failure(
                IllegalArgumentException("Invalid motor firmware data! Expected ${settings.motorId}, got ${firmwareData.hardwareVersion}")
            )
        } else if (settings.firmwareVersion == firmwareData.version) {
            // Same version means nothing is flashed and no sub-component is touched.
            Success()
        } else {
            Log.i("OTA updating MOTOR")
            // The fold starts from Success and chains each component through thenSuspend, so MOTOR
            // runs before BROSE_MOTOR_PARAMETERS.
            subComponents.fold<MotorOtaSubComponent, Result<Unit>>(Success()) { acc, component ->
                acc.thenSuspend {
                    updateSubComponent(
                        component,
                        initialStatus,
                        firmwareData
                    )
                }
            }
        }
    }

    /**
     * True only for MOTOR. Example: hardwareVersion "ABC" with major version 7 gives true, and
     * "ABC-SL" gives false. BROSE_MOTOR_PARAMETERS always gives false.
     */
    private fun firmwareContainsStartAddress(
        componentType: DfuComponentType,
        firmwareData: FirmwareData
    ): Boolean =
        componentType == DfuComponentType.MOTOR &&
            !firmwareData.hardwareVersion.contains("SL") &&
            FirmwareVersion(firmwareData.version).major >= 7

    private suspend fun updateSubComponent(
        component: MotorOtaSubComponent,
        initialStatus: OtaStatus,
        firmwareData: FirmwareData
    ): Result<Unit> {
        // MOTOR takes the primary file and BROSE_MOTOR_PARAMETERS takes the secondary one. Any
        // other type, or a null file, returns Failure before any transfer starts.
        val primaryFirmwareFile = when (component.componentType) {
            DfuComponentType.MOTOR -> firmwareData.primaryFirmwareFile
            DfuComponentType.BROSE_MOTOR_PARAMETERS -> firmwareData.secondaryFirmwareFile
            else -> null
        } ?: return Failure(IllegalStateException("No firmware file for component ${component.statusComponent}"))

        return component.update(
            initialStatus,
            primaryFirmwareFile,
            containsStartAddress = firmwareContainsStartAddress(component.componentType, firmwareData),
        )
            .thenSuspend {
                // Waits 1500 ms after each sub-component's update, before the next one can run.
                delay(1500L)
                Success(Unit)
            }
    }

    override suspend fun writeSettings(otaSettings: OtaSettings): Result<Unit> {
        val motorSettings = otaSettings.motor
        Log.i("OTA writing MOTOR settings: ${motorSettings}")
        // A missing motor entry fails without writing anything.
        return if (motorSettings == null) {
            Failure(IllegalArgumentException("Invalid motor settings"))
        } else {
            MotorTuneOtaSettingsParameters(bikeType).write(writer, motorSettings)
        }
    }
}
