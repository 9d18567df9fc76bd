/*
 * Maps the TCX2 bike protocol onto three BLE services. Outgoing encoded commands are routed to the
 * write characteristic of service 1, 2 or 3 according to the packet's leading bytes. Incoming
 * notifications are handled in a fixed order: ACK first, then NACK, then full decoding through
 * bluetoothChannel. Decoding yields reply commands plus READ, WRITE or NOTIFY parameter updates.
 * Pending-parameter bookkeeping inherited from BluetoothProtocolModel decides which publish type
 * each decoded value gets, and it is cleared as answers arrive.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.BleCharacteristicType
import com.dorsavia.turboconnect.model.BleServiceId
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.UnpackResult
import com.dorsavia.turboconnect.util.toHex

/**
 * Protocol model for TCX2 devices; every outgoing write here is sent without response, and all
 * characteristic IDs come from CharacteristicTCU2.
 */
class BluetoothLogicTCX2(bluetoothChannel: BluetoothChannel) :
    BluetoothProtocolModel(bluetoothChannel) {

    /**
     * Shared routing helpers, also used when building replies inside the notify handler.
     */
    companion object {
        /**
         * Lower bound, inclusive, of the second byte that marks a service packet.
         */
        private val minSecondByte: Byte = 0xF0.toByte()
        /**
         * Upper bound, inclusive, of that second byte; together the two bounds allow the five
         * values 0xF0 to 0xF4.
         */
        private val maxSecondByte: Byte = 0xF4.toByte()

        // Helper function to create a CharacteristicWriteCommand
        private fun createWriteCommand(value: ByteArray): CharacteristicWriteCommand {
            // Service packets go to the service 2 write characteristic and everything else to
            // service 3; service 1 is never chosen here.
            val characteristicId = if (isServicePacket(value)) {
                when {
                    else -> CharacteristicTCU2.S2_CHR_WRITE_NO_RESP.shortID
                }
            } else {
                CharacteristicTCU2.S3_CHR_WRITE_NO_RESP.shortID
            }
            // The false flag requests a write without response, matching the WRITE_NO_RESP
            // characteristics used throughout.
            return CharacteristicWriteCommand(characteristicId, false, value)
        }

        /**
         * Classifies a packet by its first two bytes, e.g. [0xF2, 0xF4, ...] is a service packet,
         * while [0xF2, 0xF5] and [0xEF, 0xF0] are not.
         */
        fun isServicePacket(packet: ByteArray): Boolean {
            // Empty and one-byte packets can never be service packets, which also keeps the
            // indexing below in range.
            if (packet.size < 2) return false

            // Converting through UByte makes 0xF0 compare as 240; a signed Byte would read it as
            // -16 and fail the >= test.
            val firstByte = packet[0].toUByte().toInt()
            val secondByte = packet[1].toUByte().toInt()

            // Both bytes are compared as unsigned values
            return firstByte >= 0xF0 &&
                    secondByte in minSecondByte.toUByte().toInt()..maxSecondByte.toUByte().toInt()
        }
    }

    /**
     * Parameters that isRideServiceParameter reports as belonging to the ride service.
     */
    val rideParameters = listOf(BikeParameter.SYSTEM_RIDE_DATA, BikeParameter.SYSTEM_LOG_DATA)
    /**
     * Screen-configuration writes, counted as multi-packet by isMultiPacket together with the read
     * list below.
     */
    val writeScreenParameters = listOf(BikeParameter.SYSTEM_WRITE_SCREEN_CONFIGURATION)
    val readScreenParameters = listOf(BikeParameter.SYSTEM_READ_SCREEN_CONFIGURATION)

    // Override Fun --------------------------
    override fun isMultiPacket(parameter: BikeParameter): Boolean =
        super.isMultiPacket(parameter)
                || parameter in writeScreenParameters
                || parameter in readScreenParameters

    /**
     * Framing of outgoing packets is left entirely to the channel's pack.
     */
    override fun encapsulatePacket(packet: ByteArray): Result<ByteArray> =
        bluetoothChannel.pack(packet)

    /**
     * Builds the closing acknowledgement of a multi-packet transfer; this is only done for service
     * packets.
     */
    override fun getMultiPacketFinalAck(
        chrUpdate: CharacteristicUpdate,
        unpackResult: UnpackResult
    ): BluetoothRawCommand? {
        return if (isServicePacket(chrUpdate.value)) {
            // A Failure from the channel yields no command; on Success the ack is routed by
            // createWriteCommand, so it lands on service 2 whenever its own bytes form a service
            // packet.
            when (val finalAckResult = bluetoothChannel.getRideLogFinalAck(unpackResult.unpackedPacket)) {
                is Success -> createWriteCommand(finalAckResult.data)
                is Failure -> null
            }
        } else {
            // Non-service multi-packet transfers get no final ack from this method.
            null
        }
    }

    /**
     * Reverse lookup from short ID to characteristic kind; any ID outside the six TCU2 ones throws
     * instead of returning a default.
     */
    override fun getBleCharacteristicTypeForShortID(shortID: Int): BleCharacteristicType =
        when {
            shortID == CharacteristicTCU2.S1_CHR_WRITE_NO_RESP.shortID -> BleCharacteristicType.CHR_WRITE
            shortID == CharacteristicTCU2.S1_CHR_NOTIFY.shortID -> BleCharacteristicType.CHR_NOTIFY
            shortID == CharacteristicTCU2.S2_CHR_WRITE_NO_RESP.shortID -> BleCharacteristicType.CHR_WRITE
            shortID == CharacteristicTCU2.S2_CHR_NOTIFY.shortID -> BleCharacteristicType.CHR_NOTIFY
            shortID == CharacteristicTCU2.S3_CHR_WRITE_NO_RESP.shortID -> BleCharacteristicType.CHR_WRITE
            shortID == CharacteristicTCU2.S3_CHR_NOTIFY.shortID -> BleCharacteristicType.CHR_NOTIFY
            else -> throw IllegalArgumentException("No TCU2 mapping for shortID value: $shortID")
        }

    /**
     * Same six IDs grouped by service; unknown IDs throw IllegalArgumentException.
     */
    override fun getBleServiceIdForShortID(shortID: Int): BleServiceId =
        when {
            shortID == CharacteristicTCU2.S1_CHR_WRITE_NO_RESP.shortID -> BleServiceId.SERVICE_1
            shortID == CharacteristicTCU2.S1_CHR_NOTIFY.shortID -> BleServiceId.SERVICE_1
            shortID == CharacteristicTCU2.S2_CHR_WRITE_NO_RESP.shortID -> BleServiceId.SERVICE_2
            shortID == CharacteristicTCU2.S2_CHR_NOTIFY.shortID -> BleServiceId.SERVICE_2
            shortID == CharacteristicTCU2.S3_CHR_WRITE_NO_RESP.shortID -> BleServiceId.SERVICE_3
            shortID == CharacteristicTCU2.S3_CHR_NOTIFY.shortID -> BleServiceId.SERVICE_3
            else-> throw IllegalArgumentException("No TCU2 mapping for shortID value: $shortID")
        }

    /**
     * Turns an app-side command into a BLE write; command kinds other than read, write and
     * multi-page ack return null, so nothing is sent.
     */
    override fun processEncodedModelCommand(encodedCmd: EncodedModelCommand): BluetoothRawCommand? {
        Log.d(">>> APP-to-BLE >>> processEncodedModelCommand($encodedCmd)")
        return when (encodedCmd) {
            is EncodedReadRequest -> {
                val legacyPacket = encodedCmd.payload
                when {
                    // The legacy check runs first, so a packet that is both legacy and a service
                    // packet still goes to service 1.
                    isLegacyPacket(legacyPacket) -> {
                        CharacteristicWriteCommand(
                            characteristicID = CharacteristicTCU2.S1_CHR_WRITE_NO_RESP.shortID,
                            withResponse = false,
                            packet = legacyPacket,
                            publishType = ParameterPublishType.READ
                        )
                    }
                    // Service-packet reads are tagged READ like the other two read branches.
                    isServicePacket(legacyPacket) -> {
                        // Service packets go to the service 2 characteristic
                        CharacteristicWriteCommand(
                            characteristicID = CharacteristicTCU2.S2_CHR_WRITE_NO_RESP.shortID,
                            withResponse = false,
                            packet = legacyPacket,
                            publishType = ParameterPublishType.READ
                        )
                    }
                    else -> {
                        // Reads that are neither legacy nor service packets go to the service 3
                        // write characteristic.
                        CharacteristicWriteCommand(
                            characteristicID = CharacteristicTCU2.S3_CHR_WRITE_NO_RESP.shortID, // TCU2 specific
                            withResponse = false,
                            packet = legacyPacket,
                            publishType = ParameterPublishType.READ
                        )
                    }
                }
            }
            is EncodedWriteRequest -> {
                val legacyPacket = encodedCmd.payload
                when {
                    // Write requests skip the legacy check, so no write ever goes to service 1; a
                    // service-packet write is published as READ.
                    isServicePacket(legacyPacket) -> {
                        CharacteristicWriteCommand(
                            characteristicID = CharacteristicTCU2.S2_CHR_WRITE_NO_RESP.shortID,
                            withResponse = false,
                            packet = legacyPacket,
                            publishType = ParameterPublishType.READ
                        )
                    }
                    else -> {
                        // Ordinary writes carry no explicit publishType, unlike every other branch
                        // in this method.
                        CharacteristicWriteCommand(
                            characteristicID = CharacteristicTCU2.S3_CHR_WRITE_NO_RESP.shortID,
                            withResponse = false,
                            packet = legacyPacket
                        )
                    }
                }
            }
            is EncodedMultiPageAck -> {
                // Multi-page acks use the same service 2 / service 3 routing as
                // createWriteCommand.
                createWriteCommand(encodedCmd.payload)
            }
            else -> null
        }
    }

    override fun isRideServiceParameter(parameter: BikeParameter): Boolean =
        parameter in rideParameters

    /**
     * Handles one notification and returns at the first matching case: ACK list, NACK list, then
     * decoding of the raw value.
     */
    override fun processOnCharacteristicNotify(
        chrUpdate: CharacteristicUpdate,
        unpackResult: UnpackResult
    ): ModelResult {
        // READ only when the update's ID equals the service 1 write characteristic's ID; every
        // other ID, including all notify IDs, gives WRITE.
        val context = if (chrUpdate.characteristicID == CharacteristicTCU2.S1_CHR_WRITE_NO_RESP.shortID) ParameterPublishType.READ else ParameterPublishType.WRITE
        // ACK wins: when a packet carries both acked and nacked parameters, only the acked ones
        // are published and cleared here.
        if (unpackResult.ackedParameters.isNotEmpty()) {
            // This is an ACK packet, confirming the value has been written.
            Log.d("processOnCharacteristicNotify: ACK for $this [Raw bytes: ${unpackResult.unpackedPacket.toHex()}]")
            val updates = listOf(
                ParameterUpdate(
                    context,
                    unpackResult.ackedParameters
                )
            )
            // Clears the acked parameters from the pending set so later decodes no longer treat
            // them as awaiting an answer.
            removePendingParameters(context, unpackResult.ackedParameters)
            return ModelResult(parameterUpdates = updates)
        }

        // NACK path: each rejected value is replaced by the channel's stored value if there is
        // one, otherwise kept as sent, and either way is marked invalid.
        unpackResult.nackedParameters.takeIf { it.isNotEmpty() }?.let { nackedParams ->
            val restoredParams = nackedParams.map { nackedParam ->
                // Restore the previous value of the rejected parameter
                val restoredParam = bluetoothChannel.restoreParameter(nackedParam.id)
                restoredParam?.let { restored ->
                    Log.d("processOnCharacteristicNotify: NACK for ${nackedParam.id} restored to $restored [Raw bytes: ${unpackResult.unpackedPacket.toHex()}]")
                }
                (restoredParam ?: nackedParam).copy(isValid = false)
            }
            val updates = listOf(
                ParameterUpdate(
                    context,
                    restoredParams
                )
            )
            // Pending entries are removed one by one under the same context used for the update.
            nackedParams.forEach { nackedParam -> removePendingParameter(nackedParam, context) }
            return ModelResult(parameterUpdates = updates)
        }

        // Handle multi-packet and single packet responses containing parameter data
        val isMultiPacket = unpackResult.isMultiPacket
        // isMultiPacket and isFinalPacket come from unpacking and steer reply routing; completion
        // itself is taken from the decode result.
        val isFinalPacket = unpackResult.isFinalPacket
        val finalResponses = mutableListOf<BluetoothRawCommand>()
        val updates = mutableListOf<ParameterUpdate>()

        Log.d(
            "performCharacteristicProcessing isMultiPacket: $isMultiPacket, isFinalPacket: $isFinalPacket")
        // Decodes the raw notification bytes rather than unpackResult.unpackedPacket; a null
        // result means nothing is sent or published.
        val decodeResult = bluetoothChannel.packetReceived(chrUpdate.value)
        if (decodeResult != null) {
            Log.d(
                "performCharacteristicProcessing DecodeResult: $decodeResult"
            )
            decodeResult.let { result ->
                if (result.toSend.isNotEmpty()) {
                    // Any bytes the decoder wants sent back become reply commands, routed by
                    // packet type below.
                    finalResponses +=
                        if (isMultiPacket) {
                            // With a positive packet size the reply is split across service 3
                            // writes, e.g. 50 bytes with size 20 gives three writes of 20, 20 and
                            // 10 bytes.
                            if (result.toSendPacketSize > 0)
                                ((result
                                    .toSend.takeIf { it.isNotEmpty() }?.asIterable() ?: emptyList<Byte>())
                                    .chunked(result
                                        .toSendPacketSize).map {
                                    CharacteristicWriteCommand(
                                        characteristicID =
                                            CharacteristicTCU2.S3_CHR_WRITE_NO_RESP.shortID, withResponse =
                                                false, packet = it.toByteArray()
                                    )
                                })
                            else {
                                // For a service packet, no reply is sent on the final packet,
                                // because the closing ack is the business of
                                // getMultiPacketFinalAck.
                                if (isServicePacket(chrUpdate.value)) {
                                    // looking for the final ack now.
                                    if (!isFinalPacket) {
                                        listOf(
                                            createWriteCommand(
                                                result.toSend
                                            )
                                        )
                                    } else emptyList()
                                } else {
                                    // Non-service multi-packet replies without a chunk size go out
                                    // as one write routed by createWriteCommand.
                                    listOf(
                                        createWriteCommand(
                                            result.toSend
                                        )
                                    )
                                }
                            }
                        } else
                            listOf(
                                CharacteristicWriteCommand(
                                    characteristicID =
                                        CharacteristicTCU2.S1_CHR_WRITE_NO_RESP.shortID,
                                    withResponse
                                    =
                                        false,
                                    packet = result.toSend,
                                    publishType =
                                        ParameterPublishType.READ
                                )
                            )
                }
                // notify the progress of the decoded parameters
                if (isMultiPacket && result.progress in 1..99) {
                    // Progress 0 and 100 are not reported; for values in between, each decoded
                    // parameter gets its own NOTIFY update carrying that progress.
                    updates += result.parameters.map {
                        ParameterUpdate(
                            type =
                                ParameterPublishType.NOTIFY,
                            params = listOf(
                                it.withProgress(
                                    result.progress
                                )
                            )
                        )
                    }
                    Log.d(
                        "onCharacteristicUpdate: $chrUpdate [Notify progress ${result.progress}]"
                    )
                }
                // look for parameter decoded.
                Log.d("onCharacteristicUpdate: $chrUpdate")
                // Only a complete decode publishes values; otherwise the packet is just logged as
                // part of a read still in progress.
                if (result.isComplete) { // it is completed or single packet response.
                    // apply decoded parameters
                    val (validParams, invalidParams) =
                        result.parameters.partition {
                            it.isValid
                        }
                    // Apply succeeded parameters
                    val allParams = validParams + invalidParams
                    val finalCharacteristicID = chrUpdate.characteristicID
                    val completedUpdates = mutableListOf<ParameterUpdate>()
                    // Completed values are published only for the service 1 notify characteristic
                    // or for multi-packet transfers; anything else produces no parameter update.
                    if (finalCharacteristicID ==
                        CharacteristicTCU2.S1_CHR_NOTIFY.shortID ||
                        isMultiPacket) {
                        val readUpdate =
                            ParameterUpdate(
                                type =
                                    ParameterPublishType.READ,
                                params =
                                    allParams.filter {
                                        // Values awaiting a READ answer are published as READ and
                                        // then cleared from the READ pending set.
                                        it.isPending(ParameterPublishType.READ)
                                    }
                            )
                        if (readUpdate.params.isNotEmpty()) {
                            Log.d("Found pending READ parameters: ${readUpdate.params}")
                            completedUpdates += readUpdate
                            removePendingParameters(ParameterPublishType.READ, readUpdate.params)
                        }
                        val writeUpdate =
                            ParameterUpdate(
                                type =
                                    ParameterPublishType.WRITE,
                                params =
                                    allParams.filter {
                                        // Same for values awaiting a WRITE answer, checked after
                                        // the READ removals above.
                                        it.isPending(ParameterPublishType.WRITE)
                                    }
                            )
                        if (writeUpdate.params.isNotEmpty()) {
                            Log.d("Found pending WRITE parameters: ${writeUpdate.params}")
                            completedUpdates += writeUpdate
                            removePendingParameters(ParameterPublishType.WRITE, writeUpdate.params)
                        }
                        val notifyUpdate =
                            ParameterUpdate(
                                type =
                                    ParameterPublishType.NOTIFY,
                                params =
                                    allParams.filterNot {
                                        // NOTIFY takes the values pending neither way; because
                                        // this filter runs after both removals, its result depends
                                        // on what those removals cleared.
                                        it.isPending(ParameterPublishType.READ) || it.isPending(
                                            ParameterPublishType.WRITE
                                        )
                                    }
                            )
                        if (notifyUpdate.params.isNotEmpty()) {
                            completedUpdates += notifyUpdate
                        }
                    }
                    Log.d(
                        "onCharacteristicUpdate: ALL parameters $allParams received on " +
                                "characteristic: $finalCharacteristicID"
                    )
                    updates += completedUpdates
                    invalidParams.forEach { invalidParam ->
                        Log.w("Received invalid value. Parameter ${invalidParam.id} with value ${invalidParam.value}")
                    }
                } else {
                    Log.d("onCharacteristicUpdate: " +
                            "Multi-packet read in progress. " +
                            "[Raw bytes: ${chrUpdate.value.toHex()}]")
                }
            }
        } else {
            // An undecodable notification yields empty command and update lists, not an error.
            Log.w("onCharacteristicUpdate: " +
                    "Could not decode $chrUpdate " +
                    "[Raw bytes: ${chrUpdate.value.toHex()}]")
        }

        // Both lists may be empty, for example on an incomplete multi-packet chunk with nothing to
        // send back.
        return ModelResult(bleCommands = finalResponses, parameterUpdates = updates)
    }

    /**
     * On a successful write nothing is published; only a failed single-packet write produces an
     * update.
     */
    override fun processOnCharacteristicWrite(
        chrUpdate: CharacteristicUpdate,
        unpackResult: UnpackResult
    ): ModelResult {
        val updates = mutableListOf<ParameterUpdate>()
        if (chrUpdate.isSuccessful) {
            Log.d("SUCCESS: Writing $chrUpdate")
            if (unpackResult.isMultiPacket) {
                Log.d(
                    "onCharacteristicWrite: Not reading characteristic for multi-packet"
                )
            }
        } else {
            Log.e("ERROR: Failed writing $chrUpdate")
            // Context uses the same rule as in the notify handler: READ for the service 1 write
            // ID, WRITE otherwise.
            val context = if (chrUpdate.characteristicID == CharacteristicTCU2.S1_CHR_WRITE_NO_RESP.shortID) ParameterPublishType.READ else ParameterPublishType.WRITE
            // Failed multi-packet writes produce no update at all.
            val update = if (!unpackResult.isMultiPacket) {
                val nackedParams = unpackResult.nackedParameters
                ParameterUpdate(
                    type = context,
                    params = nackedParams.mapNotNull { nackedParam ->
                        // Restore only parameters that are still waiting for a write
                        val param = bluetoothChannel.restoreParameter(nackedParam.id)
                        val restoredParam =
                            if (param?.isPending(ParameterPublishType.WRITE) == true) param else null
                        restoredParam?.let { nonNullRestoredParam ->
                            Log.w("handleCharacteristicWriteFail: restored ${nonNullRestoredParam.id} to ${nonNullRestoredParam.value}")
                            // The pending entry is cleared under the computed context, which for
                            // service 1 is READ even though the check above was for WRITE.
                            removePendingParameter(nonNullRestoredParam, context)
                            // Marked invalid so consumers see that the restored value reflects a
                            // rejected write.
                            nonNullRestoredParam.copy(isValid = false)
                        }
                    }
                )
            } else null

            if (update != null) {
                updates += update
            }
        }
        return ModelResult(parameterUpdates = updates)
    }

    /** True while the parameter waits for an answer of this publish type */
    private fun ParameterValue.isPending(publishType: ParameterPublishType) = hasPendingParameter(this, publishType)
}
