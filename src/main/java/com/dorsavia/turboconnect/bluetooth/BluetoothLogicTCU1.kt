/*
 * Connects app-level encoded commands to a TCU1 unit's BLE characteristics and turns what comes
 * back into parameter and connection-state updates. Outbound, processEncodedModelCommand picks a
 * characteristic by whether the payload is legacy: legacy reads go to S1 and legacy writes go to
 * S2, both with response, while other payloads go to S3 without response. Inbound notifications
 * and write confirmations are decoded by bluetoothChannel.packetReceived, which can return reply
 * bytes, a progress value and parameters. For multi-packet transfers, parameters are published
 * with their final read or write type only after assembly is complete. A confirmed legacy S1 write
 * triggers a read of S1_CHR_READ, whose result the notify handler accepts. systemState is the
 * class's own state, kept across notifications to follow the unit's state until identification
 * finishes.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.BleCharacteristicType
import com.dorsavia.turboconnect.model.BleServiceId
import com.dorsavia.turboconnect.model.UnpackResult
import com.dorsavia.turboconnect.pubsub.IdentificationFailure
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import com.dorsavia.turboconnect.util.toHex
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Bluetooth protocol logic for TCU1 units.
 */
class BluetoothLogicTCU1(bluetoothChannel: BluetoothChannel) : BluetoothProtocolModel(bluetoothChannel) {

    companion object {

        /**
         * Builds an S3 write without response and leaves publishType at the constructor default;
         * every non-legacy write, multi-page ack and non-legacy reply goes through here.
         */
        private fun createS3WriteCommand(value: ByteArray) : CharacteristicWriteCommand {
            return CharacteristicWriteCommand(
                characteristicID = CharacteristicTCU1.S3_CHR_WRITE.shortID,
                withResponse = false,
                packet = value)
        }
    }

    /**
     * Starts at 0x01, so a first SYSTEM_STATE of 1 changes nothing, while a first value of 0
     * counts as a transition and reports the bike as turned off.
     */
    private val systemState = MutableStateFlow(0x01)

    /**
     * Covers exactly the five TCU1 characteristics; any other shortID throws, so callers must pass
     * only IDs from CharacteristicTCU1.
     */
    override fun getBleCharacteristicTypeForShortID(shortID: Int): BleCharacteristicType = when (shortID) {
        CharacteristicTCU1.S1_CHR_READ.shortID -> BleCharacteristicType.CHR_READ
        CharacteristicTCU1.S1_CHR_WRITE.shortID -> BleCharacteristicType.CHR_WRITE
        CharacteristicTCU1.S2_CHR_WRITE.shortID -> BleCharacteristicType.CHR_WRITE
        CharacteristicTCU1.S3_CHR_NOTIFY.shortID -> BleCharacteristicType.CHR_NOTIFY
        CharacteristicTCU1.S3_CHR_WRITE.shortID -> BleCharacteristicType.CHR_WRITE
        else -> throw IllegalArgumentException("No TCU1 mapping for shortID value: $shortID")
    }

    /**
     * S1 holds both a read and a write characteristic, S2 holds only a write and S3 holds a write
     * plus the notify; unknown IDs throw as in the type mapping.
     */
    override fun getBleServiceIdForShortID(shortID: Int): BleServiceId = when (shortID) {
        CharacteristicTCU1.S1_CHR_READ.shortID -> BleServiceId.SERVICE_1
        CharacteristicTCU1.S1_CHR_WRITE.shortID -> BleServiceId.SERVICE_1
        CharacteristicTCU1.S2_CHR_WRITE.shortID -> BleServiceId.SERVICE_2
        CharacteristicTCU1.S3_CHR_WRITE.shortID -> BleServiceId.SERVICE_3
        CharacteristicTCU1.S3_CHR_NOTIFY.shortID -> BleServiceId.SERVICE_3
        else -> throw IllegalArgumentException("No TCU1 mapping for shortID value: $shortID")
    }

    /**
     * SYSTEM_LOG_DATA is the only parameter treated as belonging to the ride service.
     */
    override fun isRideServiceParameter(parameter: BikeParameter): Boolean =
        parameter == BikeParameter.SYSTEM_LOG_DATA

    /**
     * Returns null for command kinds other than read, write and multi-page ack, meaning nothing is
     * sent over BLE.
     */
    override fun processEncodedModelCommand(encodedCmd: EncodedModelCommand): BluetoothRawCommand? {
        Log.d(">>> APP-to-BLE >>> processEncodedModelCommand($encodedCmd)")
        return when (encodedCmd) {
            is EncodedReadRequest -> {
                val payload = encodedCmd.payload
                // A legacy read is written to S1 with response, so processOnCharacteristicWrite
                // can follow the confirmation with a read of S1_CHR_READ. A non-legacy read goes
                // to S3 without response, and its answer arrives as an S3 notification.
                if (isLegacyPacket(payload)) {
                    CharacteristicWriteCommand(
                        characteristicID = CharacteristicTCU1.S1_CHR_WRITE.shortID,
                        withResponse = true,
                        packet = payload,
                        publishType = ParameterPublishType.READ
                    )
                } else {
                    CharacteristicWriteCommand(
                        characteristicID = CharacteristicTCU1.S3_CHR_WRITE.shortID,
                        withResponse = false,
                        packet = payload,
                        publishType = ParameterPublishType.READ
                    )
                }
            }
            is EncodedWriteRequest -> {
                val payload = encodedCmd.payload
                // Legacy writes use S2 with response; the confirmed or failed write is decoded
                // back into parameters in processOnCharacteristicWrite.
                if (isLegacyPacket(payload)) {
                    CharacteristicWriteCommand(
                        characteristicID = CharacteristicTCU1.S2_CHR_WRITE.shortID,
                        withResponse = true,
                        packet = payload,
                    )
                } else {
                    createS3WriteCommand(payload)
                }
            }
            is EncodedMultiPageAck -> createS3WriteCommand(encodedCmd.payload)
            else -> null
        }
    }

    /**
     * Collects commands, parameter updates and connection-state updates in local lists and returns
     * them together, so one notification can both trigger replies and publish values.
     */
    override fun processOnCharacteristicNotify(
        chrUpdate: CharacteristicUpdate,
        unpackResult: UnpackResult,
    ): ModelResult {
        val notifyValue = chrUpdate.value
        val chrConfirmShortId = chrUpdate.characteristicID

        // Check if we need to take additional action due to this notification.
        val rawCmdsToExecute = mutableListOf<BluetoothRawCommand>()
        val parameterUpdates = mutableListOf<ParameterUpdate>()
        val peripheralStateUpdates = mutableListOf<PeripheralConnectionStateUpdate>()

        // A null result means the bytes could not be decoded; only a warning is logged and the
        // returned ModelResult holds three empty lists.
        val packetReceivedResult = bluetoothChannel.packetReceived(notifyValue)
        if (packetReceivedResult != null) {
            // Send any reply the channel produced for this packet.
            if (packetReceivedResult.toSend.isNotEmpty()) {
                // The route for the reply is chosen from the incoming notification's format, not
                // from the reply bytes: a legacy packet is answered on S1 and anything else on S3.
                if (isLegacyPacket(notifyValue)) {
                    rawCmdsToExecute.add(
                        CharacteristicWriteCommand(
                            characteristicID = CharacteristicTCU1.S1_CHR_WRITE.shortID,
                            withResponse = true,
                            packet = packetReceivedResult.toSend,
                            publishType = ParameterPublishType.READ
                        )
                    )
                } else {
                    // batched into packets of toSendPacketSize bytes when a size is given
                    rawCmdsToExecute.addAll(
                        if (packetReceivedResult.toSendPacketSize > 0) {
                            // Splits the reply into S3 writes of at most toSendPacketSize bytes.
                            // For example, 45 bytes with a size of 20 become chunks of 20, 20 and
                            // 5 bytes, which makes three commands.
                            packetReceivedResult.toSend.asList()
                                .chunked(packetReceivedResult.toSendPacketSize).map { v ->
                                    createS3WriteCommand(v.toByteArray())
                                }
                        } else {
                            // With a size of zero or less, the whole reply is sent as one S3
                            // write.
                            listOf(createS3WriteCommand(packetReceivedResult.toSend))
                        }
                    )
                }
            }

            // Distribute parameters.
            if (isMultiPacket(notifyValue)) {
                // Notify with progress 1..99 only.
                if (packetReceivedResult.progress in 1..99) {
                    // Each decoded parameter is published as a separate NOTIFY update tagged with
                    // the current progress. Progress values outside 1..99 are not reported here,
                    // and the final publish happens in the isComplete branch.
                    parameterUpdates.addAll(packetReceivedResult.parameters.map { data ->
                        val parameter = data.withProgress(packetReceivedResult.progress)
                        ParameterUpdate(
                            type = ParameterPublishType.NOTIFY,
                            params = listOf(parameter)
                        )
                    })
                    Log.d("onCharacteristicUpdate: $this [Notify progress ${packetReceivedResult.progress}]")
                }
            }

            Log.d("onCharacteristicUpdate: $this [Raw bytes: ${notifyValue.toHex()}]")

            // Wait with processing and answering subscriptions until after assembly complete
            if (packetReceivedResult.isComplete) {
                // Routing depends on the characteristic the update arrived on, or on the packet
                // being multi-packet. An incomplete transfer publishes nothing final and only
                // logs.
                packetReceivedResult.parameters.forEach { parameter ->
                    val update: Pair<List<ParameterUpdate>, List<PeripheralConnectionStateUpdate>>?

                    when {
                        chrConfirmShortId == CharacteristicTCU1.S1_CHR_READ.shortID ||
                                isMultiPacket(notifyValue) -> {
                            // If a WRITE is pending for this parameter, the result answers that
                            // write; otherwise it is published as a READ. The pending entry of the
                            // chosen type is removed so it is not answered twice.
                            val publishType = ParameterPublishType.WRITE.takeIf { hasPendingParameter(parameter, it) }
                                ?: ParameterPublishType.READ
                            removePendingParameter(parameter, publishType)
                            update = Pair(
                                listOf(
                                    ParameterUpdate(
                                        type = publishType,
                                        params = listOf(parameter)
                                    )
                                ),
                                listOf()
                            )
                        }
                        // Builds this parameter's updates in temporary lists, which are merged
                        // below through the shared update pair.
                        chrConfirmShortId == CharacteristicTCU1.S3_CHR_NOTIFY.shortID -> {
                            val parameterUpdatesTemp = mutableListOf<ParameterUpdate>()
                            val peripheralConnectionUpdatesTemp = mutableListOf<PeripheralConnectionStateUpdate>()

                            Log.d("onNotification: $parameter]")

                            when {
                                // Until identification is finished, system state drives the
                                // connection lifecycle instead of being published as a parameter.
                                parameter.id == BikeParameter.SYSTEM_STATE
                                        && !bluetoothChannel.isIdentificationFinished() -> {
                                    // Only a change of value counts. For example, 1 then 0 emits
                                    // one BikeTurnedOff disconnect, a repeated 0 emits nothing,
                                    // and a later 1 updates the stored state without emitting
                                    // anything.
                                    systemState.value.let { currentState ->
                                        if (parameter.intValue != currentState) {
                                            systemState.value = parameter.intValue

                                            // Only a transition to state 0 reports the bike as turned off.
                                            when (systemState.value) {
                                                0x00 -> peripheralConnectionUpdatesTemp.add(
                                                    PeripheralConnectionStateUpdate(
                                                        statusPeripheral = PeripheralConnectionStatus.DISCONNECTED,
                                                        identificationFailure = IdentificationFailure.BikeTurnedOff
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                                // Before identification is finished, SYSTEM_STATE never reaches
                                // this branch, even when valid; after it is finished, SYSTEM_STATE
                                // is published like any other valid parameter.
                                parameter.isValid ->
                                    parameterUpdatesTemp.add(ParameterUpdate(
                                        type = ParameterPublishType.NOTIFY,
                                        params = listOf(parameter)
                                    ))
                            }

                            // Invalid parameters are dropped and only logged; in the
                            // pre-identification SYSTEM_STATE case they may still have changed the
                            // stored state.
                            if (!parameter.isValid) {
                                Log.d("Received invalid value. Parameter ${parameter.id} with value ${parameter.value}")
                            }

                            update = Pair(parameterUpdatesTemp, peripheralConnectionUpdatesTemp)
                        }
                        else -> {
                            // Complete, non-multi-packet data on any characteristic other than
                            // S1_CHR_READ or S3_CHR_NOTIFY produces no updates.
                            Log.d("onCharacteristicUpdate: Unexpected parameter received $parameter on characteristic: $chrConfirmShortId")
                            update = Pair(listOf(), listOf())
                        }
                    }

                    parameterUpdates.addAll(update.first)
                    peripheralStateUpdates.addAll(update.second)
                }
            } else {
                Log.d("onCharacteristicUpdate: Multi-packet read in progress. [Raw bytes: ${notifyValue.toHex()}]")
            }
        } else {
            Log.w("onCharacteristicUpdate: Could not decode [Raw bytes: ${notifyValue.toHex()}]")
        }

        // Replies are returned in chunk order, and parameter updates keep progress updates ahead
        // of final ones.
        return ModelResult(
            bleCommands = rawCmdsToExecute,
            parameterUpdates = parameterUpdates,
            connectionStateUpdates = peripheralStateUpdates
        )
    }

    /**
     * Never reports connection-state changes; it only issues a follow-up read or publishes the
     * outcome of a write.
     */
    override fun processOnCharacteristicWrite(
        chrUpdate: CharacteristicUpdate,
        unpackResult: UnpackResult,
    ): ModelResult {
        val rawCmdsToExecute = mutableListOf<BluetoothRawCommand>()
        val parameterUpdates = mutableListOf<ParameterUpdate>()
        val writeValue = chrUpdate.value
        val chrConfirmShortId = chrUpdate.characteristicID
        // Non-legacy writes lead to no action on either success or failure, because their results
        // come back through S3 notifications.
        if (chrUpdate.isSuccessful) {
            Log.d("SUCCESS: Writing $chrUpdate")
            when {
                isLegacyPacket(writeValue) -> {
                    when (chrConfirmShortId) {
                        // A confirmed legacy S1 write is the first half of a read request, so the
                        // value is fetched next from S1_CHR_READ.
                        CharacteristicTCU1.S1_CHR_WRITE.shortID -> {
                            // Request the read result after write confirmation.
                            rawCmdsToExecute.add(
                                CharacteristicReadCommand(CharacteristicTCU1.S1_CHR_READ.shortID)
                            )
                        }
                        else -> {
                            // A confirmed S2 write is decoded back from the bytes that were sent.
                            // Each parameter is published as WRITE, and its pending WRITE entry is
                            // cleared.
                            val packetReceivedResult = bluetoothChannel.packetReceived(writeValue)
                            if (packetReceivedResult != null) {
                                parameterUpdates.addAll(packetReceivedResult.parameters.map { parameter ->
                                    Log.d("onWrite: $this [Raw bytes: ${writeValue.toHex()}]")
                                    removePendingParameter(parameter, ParameterPublishType.WRITE)
                                    ParameterUpdate(
                                        type = ParameterPublishType.WRITE,
                                        params = listOf(parameter)
                                    )
                                })
                            }
                        }
                    }
                }
                else ->
                    Log.d("onCharacteristicWrite: Not reading characteristic for multi-packet")
            }
        } else {
            // Failed legacy writes are decoded from the written bytes so that callers waiting on
            // these parameters still receive an answer, marked invalid.
            Log.e("ERROR: Failed writing $chrUpdate")
            when {
                isLegacyPacket(writeValue) ->
                    bluetoothChannel.packetReceived(writeValue)?.let { packetReceivedResult ->
                        parameterUpdates.addAll(packetReceivedResult.parameters.map { parameter ->
                            when (chrConfirmShortId) {
                                // A failed S1 write means the read request failed, so the pending
                                // READ is cleared and the decoded parameter is published as
                                // invalid.
                                CharacteristicTCU1.S1_CHR_WRITE.shortID -> {
                                    Log.d("onReadFail: $this ${parameter.value}")
                                    removePendingParameter(parameter, ParameterPublishType.READ)
                                    ParameterUpdate(
                                        type = ParameterPublishType.READ,
                                        params = listOf(
                                            parameter.copy(
                                                isValid = false
                                            )
                                        )
                                    )
                                }
                                else -> {
                                    // A failed write publishes the value the channel restores for
                                    // this ID, falling back to the decoded parameter, marked
                                    // invalid, so subscribers can tell the write did not take
                                    // effect.
                                    Log.d("onWriteFail: $this ${parameter.value}")
                                    removePendingParameter(parameter, ParameterPublishType.WRITE)
                                    ParameterUpdate(
                                        type = ParameterPublishType.WRITE,
                                        params = listOf(
                                            (bluetoothChannel.restoreParameter(parameter.id) ?: parameter).copy(
                                                isValid = false
                                            )
                                        )
                                    )
                                }
                            }
                        })
                    }
            }
        }
        // bleCommands is empty in every case except a confirmed legacy S1 write, which adds a
        // single read command.
        return ModelResult(bleCommands = rawCmdsToExecute, parameterUpdates = parameterUpdates)
    }

}
