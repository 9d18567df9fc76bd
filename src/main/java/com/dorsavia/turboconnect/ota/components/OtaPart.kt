/*
 * Runs an over-the-air firmware update for one device component through Bluetooth parameters and
 * tracks its progress. A subclass supplies the component identity, and update builds the DFU
 * payload, subscribes to DfuData notifications, writes the payload, optionally waits for the
 * peripheral to reboot, then reads DfuState until it settles. Status lives in one StateFlow that
 * each step copies and re-emits, while the reporter callback gets snapshots only at milestones.
 * The subscription is opened before the write, and the state read comes last.
 */
package com.dorsavia.turboconnect.ota.components

import com.dorsavia.turboconnect.api.ota.Finished
import com.dorsavia.turboconnect.api.ota.FirmwareUpdate
import com.dorsavia.turboconnect.api.ota.FirmwareUpload
import com.dorsavia.turboconnect.api.ota.InProgress
import com.dorsavia.turboconnect.api.ota.OtaComponent
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.ota.Rebooting
import com.dorsavia.turboconnect.api.ota.Reconnecting
import com.dorsavia.turboconnect.api.ota.Started
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareFile
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.DfuComponentType
import com.dorsavia.turboconnect.model.DfuContents
import com.dorsavia.turboconnect.model.DfuData
import com.dorsavia.turboconnect.model.DfuState
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.catch_
import com.dorsavia.turboconnect.model.catchSuspend
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.pubsub.ParameterNotifier
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterWriter
import com.dorsavia.turboconnect.util.getBase64FirmwareFile
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch

internal abstract class OtaPart(
        val reader: ParameterReader,
        val writer: ParameterWriter,
        val notifier: ParameterNotifier,
        val peripheralControllerFlow: Flow<BluetoothPeripheralController?>,
        val reporter: suspend (OtaStatus?) -> Unit
) {

    abstract val statusComponent: OtaComponent
    abstract val componentType: DfuComponentType

    /**
     * Starts as null, and every later emit uses value?.copy, so those emits only take effect after
     * update has set the Started status from initialStatus.
     */
    private val _statusFlow = MutableStateFlow<OtaStatus?>(null)
    val statusFlow: StateFlow<OtaStatus?> = _statusFlow.asStateFlow()

    /**
     * Returns the Result built by the subscribe, write and state-read chain. coroutineScope does
     * not return while the launched progress collector is still active, so both outcome branches
     * cancel it.
     */
    suspend fun update(
            initialStatus: OtaStatus,
            firmwareFile: FirmwareFile,
            rebootsAfterUpdate: Boolean = false,
            containsStartAddress: Boolean = false,
            mcuType: Int? = null

    ) = coroutineScope {

        // The firmware bytes are sent Base64-encoded, together with the start-address flag and the
        // optional MCU type.
        val dfuContents = DfuContents(
                firmwareFile.fileName,
                firmwareFile.dataFormat,
                containsStartAddress,
                firmwareFile.content.getBase64FirmwareFile(),
                mcuType
        )
        val dfuData = DfuData(componentType, dfuContents)

        _statusFlow.emit(
                initialStatus.copy(
                        state = Started,
                        step = FirmwareUpload(statusComponent)
                )
        )
        // The reporter sees the Started upload step before any progress is published.
        reporter(statusFlow.value)

        // InProgress(0) goes only to statusFlow and is not passed to the reporter.
        _statusFlow.emit(statusFlow.value?.copy(state = InProgress(0)))

        Log.d("OTA Updating >>> $statusComponent")

        notifier.subscribe<DfuData>(Parameters.System.DfuData)
                .thenSuspend { bleResultFlow ->
                    Success(
                            launch {
                                // Runs concurrently with the write below, turning each notified
                                // progress value into InProgress on statusFlow, for example 0,
                                // then 35, then 100.
                                bleResultFlow.collect { dfu ->
                                    _statusFlow.emit(
                                            statusFlow.value?.copy(
                                                    state = InProgress(dfu.progress)
                                            )
                                    )
                                }

                            }
                    )
                }
                .thenSuspend { progressJob ->
                    writer.write(Parameters.System.DfuData, dfuData)
                            .thenSuspend {
                                // Once the write has succeeded, upload progress is no longer
                                // tracked, and stopping the collector lets coroutineScope finish.
                                progressJob.cancel()

                                // Closes the upload step and opens the update step, reporting each
                                // so observers see FirmwareUpload Finished followed by
                                // FirmwareUpdate Started.
                                _statusFlow.emit(
                                        statusFlow.value?.copy(
                                                state = Finished,
                                                step = FirmwareUpload(statusComponent)
                                        )
                                )
                                reporter(statusFlow.value)

                                _statusFlow.emit(
                                        statusFlow.value?.copy(
                                                state = Started,
                                                step = FirmwareUpdate(statusComponent)
                                        )
                                )
                                reporter(statusFlow.value)

                                if (rebootsAfterUpdate) {
                                    // Only components that restart after flashing need this wait
                                    // before their DFU state can be read.
                                    waitForReboot()
                                }

                                // The outcome of the state read becomes the value of update.
                                val result = readDfuState()

                                Log.d("OTA Finished update for: $statusComponent with result: $result")
                                result
                            }
                            .catch_ {
                                // The catch_ handler also stops the progress collector, then wraps
                                // the error as Failure.
                                progressJob.cancel()
                                Failure(it)
                            }
                }
    }

    /**
     * Rebooting and Reconnecting go only to the reporter, and statusFlow keeps its last value.
     */
    private suspend fun waitForReboot() {
        Log.i("OTA waiting for reboot")
        reporter(statusFlow.value?.copy(state = Rebooting))

        // These waits run in sequence, so a completed reboot is only looked for after a pending
        // reboot has been seen on the controller flow.
        peripheralControllerFlow.first { it.rebootPendingCheck() }
        peripheralControllerFlow.first { it.rebootCompletedCheck() }

        reporter(statusFlow.value?.copy(state = Reconnecting))
    }

    /**
     * Reads the component's DFU state as a flow and turns its first settled value into Success or
     * Failure.
     */
    private suspend fun readDfuState(): Result<Unit> {
        Log.d("OTA Reading DFU State for $componentType")

        return reader.read(Parameters.System.DfuState)
                .thenSuspend { readDfuStateCoroutine(it) }
                .catchSuspend { readDfuStateErrorHandler(it) }
                .thenSuspend { flow ->

                    // Collect state updates until the DFU is neither in progress nor invalid
                    flow.transformWhile {
                        Log.d("OTA DFU State received: $it")
                        // Collection continues while the state is IN_PROGRESS or INVALID. For
                        // IN_PROGRESS 40, IN_PROGRESS 90, COMPLETED, statusFlow shows 40 and then
                        // 90, and COMPLETED is emitted and ends the wait.
                        when (it.state) {
                            DfuState.IN_PROGRESS -> {
                                _statusFlow.emit(statusFlow.value?.copy(
                                        state = InProgress(it.progress),
                                        step = FirmwareUpdate(statusComponent)
                                ))
                            }
                            // Only this branch reports the finished update step to the reporter.
                            DfuState.COMPLETED -> {
                                _statusFlow.emit(statusFlow.value?.copy(
                                        state = Finished,
                                        step = FirmwareUpdate(statusComponent)
                                ))
                                reporter(statusFlow.value)
                                emit(it)
                            }
                            // A failure is passed on without changing statusFlow, so the last
                            // published progress remains visible.
                            DfuState.FAILED -> {
                                emit(it)
                            }
                            else -> {
                                // nothing
                            }
                        }
                        (it.state == DfuState.IN_PROGRESS || it.state == DfuState.INVALID)
                    }.first().into { dfuState ->
                        if (dfuState.state == DfuState.COMPLETED)
                            // Only COMPLETED yields Success, and FAILED becomes an
                            // IllegalStateException carrying the device's error text.
                            Success()
                        else
                            Failure(IllegalStateException(dfuState.error))
                    }
                }
    }
}
