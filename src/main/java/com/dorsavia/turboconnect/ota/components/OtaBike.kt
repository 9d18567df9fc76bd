/*
 * Coordinates an over-the-air update across HMI, motor and battery components that share the same
 * reader, writer, notifier and peripheral flow. Every component gets the same status callback,
 * which forwards non-null statuses to the reporter tagged with this bike, and their status flows
 * are merged into one stream. readSettings builds one OtaSettings by chaining each component's
 * read through its mapper. update disables AutoOff when the HMI settings request it, updates
 * components in list order, writes motor settings after a motor update and HMI settings at the
 * end, then re-enables AutoOff.
 */
package com.dorsavia.turboconnect.ota.components

import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareData
import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.ota.OtaSettings
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.ota.OtaReporter
import com.dorsavia.turboconnect.ota.components.battery.BatteryOtaComponent
import com.dorsavia.turboconnect.ota.components.hmi.HmiOtaComponent
import com.dorsavia.turboconnect.ota.components.motor.MotorOtaComponent
import com.dorsavia.turboconnect.pubsub.ParameterNotifier
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterWriter
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.runBlocking

internal class OtaBike(
    coroutineScope: CoroutineScope,
    reader: ParameterReader,
    private val writer: ParameterWriter,
    notifier: ParameterNotifier,
    reporter: OtaReporter,
    peripheralControllerFlow: Flow<BluetoothPeripheralController?>,
    coreJni: ITurboCore,
    hardwareCompatibilityRepository: HardwareCompatibilityRepository,
    bikeType: BikeType,
    val firmwareBundleId: Long,
    private val initialOtaStatus: OtaStatus,
) {
    /**
     * Blocks the constructing thread until the reporter supplies the next id; it is fetched once
     * per instance and exposed through id.
     */
    private val bikeSettingsId: Long = runBlocking { reporter.getNextBikeSettingsId() }

    /**
     * Null statuses are dropped, and passing this lets the reporter attribute each status to this
     * bike.
     */
    private val reportStatus: suspend (OtaStatus?) -> Unit = { status ->
        status?.let { reporter.reportOtaStatusFor(this, it) }
    }

    /**
     * The list order is also the update order: HMI, then motor, then battery.
     */
    private val components: List<AbstractOtaComponent> = listOf(
        HmiOtaComponent(
            coroutineScope,
            reader,
            writer,
            notifier,
            peripheralControllerFlow,
            hardwareCompatibilityRepository,
            reportStatus
        ),
        MotorOtaComponent(
            coroutineScope,
            reader,
            writer,
            notifier,
            peripheralControllerFlow,
            coreJni,
            bikeType,
            reportStatus
        ),
        BatteryOtaComponent(
            coroutineScope,
            reader,
            writer,
            notifier,
            peripheralControllerFlow,
            coreJni,
            reportStatus,
        )
    )

    // Combined status of all components
    private val statusFlowHolder: Flow<OtaStatus?> by lazy {
        // Built once on first access and reused by every read of statusFlow; emissions from
        // different components interleave with no ordering between them.
        merge(*components.map { it.statusFlow }.toTypedArray())
    }

    /**
     * Each of these flags falls back to false when no component of that type is in the list.
     */
    val batteryUpdated: Boolean get() = components.firstOrNull { it is BatteryOtaComponent }?.updated ?: false
    val hmiUpdated: Boolean get() = components.firstOrNull { it is HmiOtaComponent }?.updated ?: false
    val motorUpdated: Boolean get() = components.firstOrNull { it is MotorOtaComponent }?.updated ?: false
    val statusFlow: Flow<OtaStatus?> get() = statusFlowHolder
    val id: Long get() = bikeSettingsId

    suspend fun readSettings(): Result<OtaSettings> {
        Log.i("OTA Read settings")
        // Starts from an empty OtaSettings and chains each component through thenSuspend;
        // componentSettingsMapper receives the accumulated settings and combines them with that
        // component's read result.
        return components.fold<AbstractOtaComponent, Result<OtaSettings>>(Success(OtaSettings())) { settings, component ->
            settings.thenSuspend {
                Log.d("OTA Reading settings for component: $component")
                component.readSettings().then(component.componentSettingsMapper(it))
            }
        }
    }

    suspend fun forceUpdate(firmwareData: List<FirmwareData>, otaSettings: OtaSettings): Result<Unit> {
        // Lets every component fill the given settings before the normal update path runs.
        components.forEach { it.fillSettings(otaSettings) }

        return update(firmwareData, otaSettings)
    }

    suspend fun update(firmwareData: List<FirmwareData>, otaSettings: OtaSettings): Result<Unit> {
        // Disable AutoOff for update process
        if (otaSettings.hmi?.autoOff == true) {
            Log.d("OTA Disable AUTO OFF")
            // A failed write returns before any component is updated, and the original failure is
            // replaced with an IllegalStateException.
            when (writer.write(Parameters.System.AutoOff, false)) {
                is Success -> {}
                is Failure -> return Failure(IllegalStateException("Failed to write AutoOff"))
            }
        }

        var result: Result<Unit> = Success(Unit)
        components.forEach { component ->
            result = result.thenSuspend {
                // Takes the first firmware entry whose category matches the component; no match
                // means the component is Skipped rather than failed.
                val firmware: FirmwareData? = when (component) {
                    is HmiOtaComponent -> firmwareData.firstOrNull { data -> data.category == "HMI" }
                    is MotorOtaComponent -> firmwareData.firstOrNull { data -> data.category == "MOTOR" }
                    is BatteryOtaComponent -> firmwareData.firstOrNull { data -> data.category == "BATTERY" }
                    else -> null
                }
                // Done or Skipped records whether this component was actually updated. For
                // example, with only an "HMI" entry, HMI is Done, while motor and battery are
                // Skipped and no motor settings are written.
                firmware?.let { data ->
                    component.update(initialOtaStatus, data).then { _ -> Success(Done(component)) }
                } ?: Success(Skipped(component))
            }.thenSuspend { updateType ->
                if (updateType is Done) {
                    (component as? MotorOtaComponent)?.writeSettings(otaSettings) ?: Success(Unit)
                } else {
                    Success(Unit)
                }
            }
        }

        // HMI settings are written after all components, whether or not the HMI itself was
        // updated.
        return result.thenSuspend {
            components.find { component -> component is HmiOtaComponent }?.writeSettings(otaSettings) ?: Success(Unit)
        }.thenSuspend {
            // Re-enables AutoOff only under the same condition that disabled it; the write's value
            // is discarded in favour of Unit.
            if (otaSettings.hmi?.autoOff == true) {
                Log.d("OTA Restore AUTO OFF")
                writer.write(Parameters.System.AutoOff, true).then { Success(Unit) }
            } else {
                Success(Unit)
            }
        }
    }
}
