/*
 * Turns characteristic traffic from a bike peripheral into ModelResult values, which carry
 * identification commands to send, raw BLE commands, parameter updates and connection-state
 * changes. The companion factory chooses the TCX2 or TCU1 subclass from the peripheral's service
 * layout. processCharacteristicUpdate sends write callbacks straight to the subclass.
 * Notifications go to the subclass only after bluetoothChannel reports identification finished;
 * before that they drive the identification handshake. A concurrent queue of pending parameters,
 * keyed by parameter id and publish type, lets callers mark requests as outstanding and clear them
 * when answers arrive.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.BleCharacteristicType
import com.dorsavia.turboconnect.model.BleServiceId
import com.dorsavia.turboconnect.model.IdentificationData
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.PendingParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.SimpleParameterValue
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.SystemState
import com.dorsavia.turboconnect.model.UnpackInput
import com.dorsavia.turboconnect.model.UnpackResult
import com.dorsavia.turboconnect.pubsub.IdentificationFailure
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import com.dorsavia.turboconnect.util.toHex
import java.util.concurrent.ConcurrentLinkedQueue

abstract class BluetoothProtocolModel(
    val bluetoothChannel: BluetoothChannel
) {

    /**
     * ConcurrentLinkedQueue allows adds and removals from different threads without an outer lock.
     * Nothing stops the same id and publish type from being queued twice; the removal methods
     * clear every match.
     */
    private val pendingParameters = ConcurrentLinkedQueue<PendingParameter>()

    companion object {
        // The operator invoke lets callers write BluetoothProtocolModel(channel, peripheral) as if
        // calling a constructor. A true TCX2 structure check yields BluetoothLogicTCX2 and
        // anything else yields BluetoothLogicTCU1.
        operator fun invoke(bluetoothChannel: BluetoothChannel, peripheral: BluetoothPeripheral): BluetoothProtocolModel {
            return when (peripheral.services.isTCX2ServiceStructure(bluetoothChannel)) {
                true -> BluetoothLogicTCX2(bluetoothChannel)
                false -> BluetoothLogicTCU1(bluetoothChannel)
            }
        }
    }

    /**
     * Routes one update by its notification type and the channel's identification state. Write
     * callbacks bypass the identification check entirely.
     */
    fun processCharacteristicUpdate(
        update: CharacteristicUpdate,
        unpackResult: UnpackResult
    ): ModelResult {
        // The raw value is swapped for the unpacked packet first, so every handler below,
        // including the identification step comparison, sees unpacked bytes.
        val chrUpdate = update.copy(value = unpackResult.unpackedPacket)
        return when (chrUpdate.type) {
            CharacteristicNotificationType.ON_CHARACTERISTIC_WRITE -> processOnCharacteristicWrite(chrUpdate, unpackResult)
            CharacteristicNotificationType.ON_CHARACTERISTIC_UPDATE ->
                if (bluetoothChannel.isIdentificationFinished()) {
                    processOnCharacteristicNotify(chrUpdate, unpackResult)
                } else if (bluetoothChannel.isCurrentIdentificationStep(chrUpdate.value)) {
                    onIdentificationStep(chrUpdate.value)
                } else {
                    // Unexpected step: repeat the previous identification step
                    onIdentificationStep(bluetoothChannel.previousStep)
                }
        }
    }

    /**
     * Subclasses map a characteristic short ID to its service and characteristic type;
     * createUnpackInput needs both lookups.
     */
    abstract fun getBleServiceIdForShortID(shortID: Int): BleServiceId
    abstract fun getBleCharacteristicTypeForShortID(shortID: Int): BleCharacteristicType

    /**
     * By default the packet is returned unchanged inside Success; subclasses may override this to
     * add framing or to fail.
     */
    open fun encapsulatePacket(packet: ByteArray): Result<ByteArray> {
        return Success(packet)
    }

    abstract fun processOnCharacteristicWrite(
        chrUpdate: CharacteristicUpdate,
        unpackResult: UnpackResult
    ): ModelResult

    abstract fun processOnCharacteristicNotify(
        chrUpdate: CharacteristicUpdate,
        unpackResult: UnpackResult
    ): ModelResult

     /**
      * The listed parameters are handled as multi-packet transfers and every other parameter as a
      * single packet. The method is open, so a subclass can widen or narrow the set.
      */
     open fun isMultiPacket(parameter: BikeParameter): Boolean {
         return when (parameter) {
             BikeParameter.SYSTEM_LOG_DATA,
             BikeParameter.SYSTEM_RIDE_DATA,
             BikeParameter.SYSTEM_MODEL_STRING,
             BikeParameter.SYSTEM_READ_ACCOUNT_STRING,
             BikeParameter.SYSTEM_WRITE_ACCOUNT_STRING,
             BikeParameter.SYSTEM_DFU_SUPPORTING_INFO,
             BikeParameter.SYSTEM_DFU_DATA -> true
             else -> false
         }
    }

    internal abstract fun isRideServiceParameter(parameter: BikeParameter): Boolean

    /**
     * Unlike its siblings, equality here also calls super.equals, which compares the same payload
     * by content a second time. hashCode mixes the parent's content hash with the content hash
     * again, so equal payloads still give equal hashes.
     */
    data class EncodedWriteRequest(override val payload: ByteArray) : EncodedModelCommand(payload) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            if (!super.equals(other)) return false

            other as EncodedWriteRequest

            if (!payload.contentEquals(other.payload)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + payload.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "BluetoothProtocolModel.EncodedWrite(%s)".format(payload.toHex())
        }
    }

    /**
     * Equality and hashing use the payload's content, so two acks with the same bytes compare
     * equal.
     */
    data class EncodedMultiPageAck(override val payload: ByteArray) : EncodedModelCommand(payload) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EncodedMultiPageAck

            if (!payload.contentEquals(other.payload)) return false

            return true
        }

        override fun hashCode(): Int {
            return payload.contentHashCode()
        }

        override fun toString(): String {
            return "BluetoothProtocolModel.EncodedMultiPageAck(%s)".format(payload.toHex())
        }
    }
    data class EncodedReadRequest(override val payload: ByteArray) : EncodedModelCommand(payload) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EncodedReadRequest

            if (!payload.contentEquals(other.payload)) return false

            return true
        }

        override fun hashCode(): Int {
            return payload.contentHashCode()
        }

        override fun toString(): String {
            return "BluetoothProtocolModel.EncodedReadRequest(%s)".format(payload.toHex())
        }
    }
    data class EncodedIdentificationStep(override val payload: ByteArray) : EncodedModelCommand(payload) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EncodedIdentificationStep

            if (!payload.contentEquals(other.payload)) return false

            return true
        }

        override fun hashCode(): Int {
            return payload.contentHashCode()
        }

        override fun toString(): String {
            return "BluetoothProtocolModel.EncodedIdentificationStep(%s)".format(payload.toHex())
        }
    }
    /**
     * ByteArray's own equals compares identity, so the base and every subclass override equals and
     * hashCode to compare payload content. payload is open so each data subclass can redeclare it
     * as its own constructor property.
     */
    sealed class EncodedModelCommand(open val payload: ByteArray) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EncodedModelCommand

            if (!payload.contentEquals(other.payload)) return false

            return true
        }

        override fun hashCode(): Int {
            return payload.contentHashCode()
        }

        override fun toString(): String {
            return "BluetoothProtocolModel.EncodedModelCommand(%s)".format(payload.toHex())
        }
    }

    /**
     * Raw commands address a characteristic by its integer ID; the read and write subclasses both
     * carry it.
     */
    sealed class BluetoothRawCommand(
        open val characteristicID: Int
    )
    data class CharacteristicReadCommand(override val characteristicID: Int) : BluetoothRawCommand(characteristicID)

    /**
     * publishType defaults to WRITE and is left out of equals and hashCode, so two writes that
     * differ only in publishType compare equal.
     */
    data class CharacteristicWriteCommand(
        override val characteristicID: Int,
        val withResponse: Boolean,
        val packet: ByteArray,
        val publishType: ParameterPublishType = ParameterPublishType.WRITE,
    ) : BluetoothRawCommand(characteristicID) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CharacteristicWriteCommand

            if (characteristicID != other.characteristicID) return false
            if (withResponse != other.withResponse) return false
            if (!packet.contentEquals(other.packet)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = characteristicID
            result = 31 * result + withResponse.hashCode()
            result = 31 * result + packet.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "CharacteristicWriteCommand(characteristicID=$characteristicID, withResponse=$withResponse, packet=${packet.toHex()})"
        }
    }

    /**
     * Each list defaults to empty, so a handler fills only what applies; the isEmpty extension at
     * the end of the file checks all four lists.
     */
    data class ModelResult(
        val idCommands: List<EncodedIdentificationStep> = emptyList(),
        val bleCommands: List<BluetoothRawCommand> = emptyList(),
        val parameterUpdates: List<ParameterUpdate> = emptyList(),
        val connectionStateUpdates: List<PeripheralConnectionStateUpdate> = emptyList()
    )

    data class ParameterUpdate(
        val type: ParameterPublishType,
        val params: List<ParameterValue>
    )

    data class PeripheralConnectionStateUpdate(
        val statusPeripheral: PeripheralConnectionStatus,
        val identificationData: IdentificationData? = null,
        val identificationFailure: IdentificationFailure? = null
    )

    /**
     * The value is compared and hashed by content, and toString prints it as hex.
     */
    data class CharacteristicUpdate(
        val characteristicID: Int,
        val isSuccessful: Boolean,
        val type: CharacteristicNotificationType,
        val value: ByteArray
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CharacteristicUpdate

            if (characteristicID != other.characteristicID) return false
            if (isSuccessful != other.isSuccessful) return false
            if (type != other.type) return false
            if (!value.contentEquals(other.value)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = characteristicID
            result = 31 * result + isSuccessful.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + value.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "CharacteristicUpdate(characteristicID=$characteristicID, isSuccessful=$isSuccessful, type=$type, value=${value.toHex()})"
        }
    }

    enum class CharacteristicNotificationType {
        ON_CHARACTERISTIC_WRITE,
        ON_CHARACTERISTIC_UPDATE
    }
    enum class ParameterPublishType {
        READ,
        WRITE,
        NOTIFY
    }

    /**
     * Every packet that isLegacyPacket rejects counts as multi-packet, including an empty array.
     */
    fun isMultiPacket(packet: ByteArray) = !isLegacyPacket(packet)
    /**
     * A packet is legacy when its first byte, read unsigned, is below 0xF0, or when it starts with
     * 0xF8 0xFE. For example, a first byte of 0x10 gives legacy, 0xF8 0xFE gives legacy, and 0xF1
     * gives multi-packet.
     */
    fun isLegacyPacket(packet: ByteArray) =
        packet.isNotEmpty() && (packet[0].toUByte() < 0xF0u ||
                (packet[0] == 0xF8.toByte() && packet[1] == 0xFE.toByte()))

    /**
     * Subclasses turn an encoded command into a characteristic read or write. The nullable return
     * allows a command to yield no raw command.
     */
    abstract fun processEncodedModelCommand(encodedCmd: EncodedModelCommand): BluetoothRawCommand?

    enum class CharacteristicTCU1(val shortID: Int) {
        // Short IDs are the same kind of value that createUnpackInput passes from
        // CharacteristicUpdate.characteristicID to the short-ID lookups.
        S1_CHR_WRITE(21),
        S1_CHR_READ(11),
        S2_CHR_WRITE(12),
        S3_CHR_NOTIFY(13),
        S3_CHR_WRITE(23)
    }

    /**
     * Several short IDs here (21, 13, 23) also appear in CharacteristicTCU1, so a short ID on its
     * own does not show which layout is in use.
     */
    enum class CharacteristicTCU2(val shortID: Int) {
        S1_CHR_WRITE_NO_RESP(21),
        S1_CHR_NOTIFY(11),
        S2_CHR_NOTIFY(12),
        S2_CHR_WRITE_NO_RESP(22),
        S3_CHR_NOTIFY(13),
        S3_CHR_WRITE_NO_RESP(23),
    }

    /**
     * Final acknowledgement for a multi-page transfer; none by default.
     *
     */
    open fun getMultiPacketFinalAck(chrUpdate: CharacteristicUpdate, unpackResult: UnpackResult): BluetoothRawCommand? {
        return null
    }

    /**
     * True when any queued entry has the same parameter id and the same publish type; the same id
     * under another type does not match.
     */
    fun hasPendingParameter(param: ParameterValue, publishType: ParameterPublishType): Boolean {
        return pendingParameters.any{
            it.id == param.id && it.publishType == publishType
        }
    }

    /**
     * Removes every entry that matches both id and publish type, not just the first one.
     */
    fun removePendingParameter(param: SimpleParameterValue, publishType: ParameterPublishType) {
        pendingParameters.removeIf {
            it.id == param.id && it.publishType == publishType
        }
    }

    /**
     * Appends without checking for an existing entry, so repeated calls leave duplicates.
     */
    fun addPendingParameter(parameter: BikeParameter, publishType: ParameterPublishType) {
        Log.d("Added pending parameter: $parameter publish type: $publishType")
        pendingParameters.add(PendingParameter(parameter, publishType))
    }

    /**
     * Removes entries of the given publish type whose id appears anywhere in paramList. An empty
     * list removes nothing, and each queued entry is checked against the whole list.
     */
    fun removePendingParameters(publishType: ParameterPublishType, paramList :List<ParameterValue>) {
        pendingParameters.removeIf{
            it.publishType == publishType && paramList.any{ param ->
                it.id == param.id
            }
        }
    }

    /**
     * Hands the received bytes to bluetoothChannel.nextStep and maps its outcome to a result. Each
     * call yields exactly one entry: either one step to send, or one connection-state update.
     */
    fun onIdentificationStep(bs: ByteArray): ModelResult {
        Log.d("onIdentificationStep: [Raw bytes: ${bs.toHex()}]")
        val idCommands = mutableListOf<EncodedIdentificationStep>()
        val connectionStateUpdates = mutableListOf<PeripheralConnectionStateUpdate>()
        val result = bluetoothChannel.nextStep(bs)
        // While the sequence is incomplete, the bytes the channel asks to send become the next
        // identification command.
        if (!result.isComplete) {
            idCommands.add(EncodedIdentificationStep(result.toSend))
        } else if (result.isValid && bluetoothChannel.finishIdentificationSequence()) {
            if (result.data != null) {
                Log.d("Bike identification data: " + result.data)
                connectionStateUpdates.add(PeripheralConnectionStateUpdate(PeripheralConnectionStatus.CONNECTED, result.data))
            } else {
                // A complete, valid sequence without identification data still ends as
                // DISCONNECTED with InternalError.
                connectionStateUpdates.add(PeripheralConnectionStateUpdate(
                    PeripheralConnectionStatus.DISCONNECTED,
                    null,
                    IdentificationFailure.InternalError
                ))
            }
        } else {
            Log.e("Identification failure! Sending disconnected status. Error: ${result.errorMessage}")
            // BikeTurnedOff is reported only when data is present and its systemState is OFF. A
            // null data object or any other state gives InternalError.
            val systemState = (result.data?.systemState)
            connectionStateUpdates.add(PeripheralConnectionStateUpdate(
                PeripheralConnectionStatus.DISCONNECTED,
                null,
                if (systemState == SystemState.OFF)
                    IdentificationFailure.BikeTurnedOff
                else
                    IdentificationFailure.InternalError
            ))
        }
        return ModelResult(
            idCommands = idCommands,
            connectionStateUpdates = connectionStateUpdates
        )
    }

    /**
     * Both lookups use the update's characteristicID as the short ID, paired with the update's
     * value.
     */
    fun createUnpackInput(chrUpdate: CharacteristicUpdate): UnpackInput {
        return UnpackInput(
            getBleServiceIdForShortID(chrUpdate.characteristicID),
            getBleCharacteristicTypeForShortID(chrUpdate.characteristicID),
            chrUpdate.value
        )
    }
 }

/**
 * True only when all four lists are empty; a result carrying only a connection-state update is not
 * empty.
 */
fun BluetoothProtocolModel.ModelResult.isEmpty(): Boolean =
    !(idCommands.isNotEmpty() || bleCommands.isNotEmpty() || parameterUpdates.isNotEmpty() || connectionStateUpdates.isNotEmpty())
