/*
 * Runs the firmware update for an HMI through two sub-components, one for the main MCU and one for
 * the sub MCU. HMI settings are cached in a private field, filled by readSettings or fillSettings,
 * and update compares them with the firmware data, so one of those calls must come before update.
 * writeSettings first writes the erase key to the firmware bundle id parameter and then writes the
 * new id. update folds over the sub-components in list order, giving each its firmware file and
 * whether a reboot follows its update.
 */
package com.dorsavia.turboconnect.ota.components.hmi

import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareData
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.DfuComponentType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.ota.HmiOtaSettings
import com.dorsavia.turboconnect.model.ota.OtaSettings
import com.dorsavia.turboconnect.ota.components.AbstractOtaComponent
import com.dorsavia.turboconnect.pubsub.ParameterNotifier
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterWriter
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

internal class HmiOtaComponent(
    scope: CoroutineScope,
    val reader: ParameterReader,
    val writer: ParameterWriter,
    notifier: ParameterNotifier,
    peripheralControllerFlow: Flow<BluetoothPeripheralController?>,
    val hardwareCompatibilityRepository: HardwareCompatibilityRepository,
    reporter: suspend (OtaStatus?) -> Unit,
) : AbstractOtaComponent(scope) {
    companion object {
        /**
         * Sits in the companion, so it takes the component explicitly to reach its writer; the
         * write's own result value is dropped and replaced by an empty Success.
         */
        private suspend fun eraseFirmwareBundleId(component: HmiOtaComponent): Result<Unit> =
            component.writer.write(
                Parameters.System.FirmwareBundleId,
                FIRMWARE_BUNDLE_ID_ERASE_KEY,
            ).then {
                Success()
            }

        val FIRMWARE_BUNDLE_ID_ERASE_KEY = longArrayOf(0L, 0L)
    }

    /**
     * List order is the update order: the fold in update handles MAIN_MCU before SUB_MCU. Both
     * entries share the same reader, writer, notifier, controller flow and reporter.
     */
    override val subComponents: List<HmiOtaSubComponent> =
        listOf(
            HmiOtaSubComponent(
                reader = reader,
                writer = writer,
                notifier = notifier,
                peripheralControllerFlow = peripheralControllerFlow,
                componentType = DfuComponentType.MAIN_MCU,
                reporter = reporter,
            ),
            HmiOtaSubComponent(
                reader = reader,
                writer = writer,
                notifier = notifier,
                peripheralControllerFlow = peripheralControllerFlow,
                componentType = DfuComponentType.SUB_MCU,
                reporter = reporter,
            ),
        )

    /**
     * Stays at defaults until readSettings or fillSettings runs; update and rebootsAfterUpdate
     * read it.
     */
    private var settings = HmiOtaSettings()

    override suspend fun readSettings(): Result<OtaSettings> {
        Log.i("OTA reading HMI settings")
        return HmiOtaSettingsParameters.read(reader).then {
            settings = it
            Success(OtaSettings(settings))
        }
    }

    override suspend fun fillSettings(otaSettings: OtaSettings) {
        // A null hmi entry resets the cache to defaults rather than keeping the earlier settings.
        settings = otaSettings.hmi ?: HmiOtaSettings()
    }

    override suspend fun writeSettings(otaSettings: OtaSettings): Result<Unit> {
        val hmiSettings = otaSettings.hmi
        Log.i("OTA writing HMI settings: $hmiSettings")
        // With no hmi settings or no bundle id, a Failure is returned before anything is written.
        val bundleId = hmiSettings?.firmwareBundleId?.toLong()
            ?: return Failure(IllegalArgumentException("Invalid firmware bundle id"))
        // The erase write goes first, and the new id is written inside its continuation.
        return eraseFirmwareBundleId(this).thenSuspend {
            writer.write(
                Parameters.System.FirmwareBundleId,
                longArrayOf(bundleId),
            ).then {
                Success()
            }
        }
    }

    // On TCX2 HMIs only the main MCU update is followed by a reboot
    private fun rebootsAfterUpdate(componentType: DfuComponentType): Boolean {
        // A null hardware version is treated as not TCX2, so every component is then expected to
        // reboot.
        val isTcx2 = settings.hardwareVersion?.let {
            hardwareCompatibilityRepository.isTCX2(hardwareCompatibilityRepository.getHmiType(it))
        } ?: false
        // For example, TCX2 with SUB_MCU gives false, while a non-TCX2 HMI with SUB_MCU gives
        // true.
        return !isTcx2 || componentType == DfuComponentType.MAIN_MCU
    }

    override suspend fun update(
        initialStatus: OtaStatus,
        firmwareData: FirmwareData,
    ): Result<Unit> {
        val hmiSettings = settings

        // A null hardware version on one side and a value on the other also counts as a mismatch.
        if (hmiSettings.hardwareVersion != firmwareData.hardwareVersion) {
            return Failure(
                IllegalStateException("Invalid HMI firmware data! " +
                        "Expected ${firmwareData.hardwareVersion}, got ${hmiSettings.hardwareVersion}"),
            )
        }

        // When the installed version already matches, no sub-component is run.
        if (hmiSettings.firmwareVersion == firmwareData.version) {
            return Success()
        }

        Log.i("OTA updating HMI")

        // Starts from Success and chains each sub-component's step onto the accumulated result
        // with thenSuspend.
        return subComponents.fold<HmiOtaSubComponent, Result<Unit>>(Success()) { result, component ->
            result.thenSuspend {
                val componentFirmwareData =
                    when (component.componentType) {
                        // Any component type other than these two has no file, which yields a
                        // Failure naming its status component.
                        DfuComponentType.MAIN_MCU -> firmwareData.primaryFirmwareFile
                        DfuComponentType.SUB_MCU -> firmwareData.secondaryFirmwareFile
                        else -> null
                    } ?: return@thenSuspend Failure(
                        IllegalStateException("No firmware file for component ${component.statusComponent}"),
                    )

                val rebootsAfterUpdate = rebootsAfterUpdate(component.componentType)

                // The reboot flag computed above tells the sub-component whether a reboot follows
                // its update.
                component.update(initialStatus, componentFirmwareData, rebootsAfterUpdate).thenSuspend {
                    // short pause after each sub-component update
                    delay(2000L)
                    Success(Unit)
                }
            }.catch { e ->
                Log.w(e)
                Failure(e)
            }
        }
    }
}
