/*
 * Routes BLE traffic through one of two native codecs. The identification sequence is used until
 * identification has produced a bike core. After that, the bike core is used.
 * startIdentificationSequence clears any bike core and yields the first message. Each reply goes
 * to nextStep until finishIdentificationSequence asks the sequence to build the bike core.
 * previousStep and lastToSend hold the last received packet and the last message to send, so
 * callers can detect repeated steps.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.jni.IBikeCore
import com.dorsavia.turboconnect.jni.IIdentificationSequence
import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.DecodeResult
import com.dorsavia.turboconnect.model.EncodeResult
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.IdentificationResult
import com.dorsavia.turboconnect.model.ParameterInfo
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.SimpleParameterValue
import com.dorsavia.turboconnect.model.UnpackInput
import com.dorsavia.turboconnect.model.UnpackResult
import com.dorsavia.turboconnect.util.toHex

import java.util.UUID

class BluetoothChannel(
    val core: ITurboCore,
    val identificationSequence: IIdentificationSequence,
    private val environment: String
) {

    enum class BLEKnownService {
        SERVICE_UNKNOWN,
        SERVICE_1,
        SERVICE_2,
        SERVICE_3
    }

    var bikeCore: IBikeCore? = null

    /**
     * Checks read, then write, then notify. A UUID accepted by more than one core check takes the
     * first match, and any other UUID is SERVICE_UNKNOWN.
     */
    fun getKnownBLEServiceNumber(uuid: UUID): BLEKnownService {
        return when {
            core.isKnownBleReadService(uuid) -> BLEKnownService.SERVICE_1
            core.isKnownBleWriteService(uuid) -> BLEKnownService.SERVICE_2
            core.isKnownBleNotifyService(uuid) -> BLEKnownService.SERVICE_3
            else -> BLEKnownService.SERVICE_UNKNOWN
        }
    }

    /**
     * Until identification has produced a bike core, packing falls back to the identification
     * sequence, so the same call works in both phases.
     */
    fun pack(rawData: ByteArray): Result<ByteArray> {
        return (bikeCore?.pack(rawData) ?: return identificationSequence.pack(rawData))
    }

    /**
     * Without a bike core, these encoders return a Failure carrying IllegalStateException instead
     * of throwing.
     */
    fun encodeReadRequest(parameter: BikeParameter): Result<ByteArray> {
        return bikeCore?.encodeReadRequest(parameter)
            ?: Failure(IllegalStateException("BikeCore is null"))
    }

    fun encodeReadRequest(parameter: BikeParameter, value: String): Result<ByteArray> {
        return bikeCore?.encodeWriteRequest(parameter, value)
            ?: Failure(IllegalStateException("BikeCore is null"))
    }

    fun encodeWriteRequest(parameter: BikeParameter, value: String): Result<ByteArray> {
        return bikeCore?.encodeWriteRequest(parameter, value)
            ?: Failure(IllegalStateException("BikeCore is null"))
    }

    fun encodeMultiPacketWriteRequest(parameter: BikeParameter, value: String): Result<EncodeResult> {
        return bikeCore?.encodeMultiPacketWriteRequest(parameter, value)
            ?: Failure(IllegalStateException("BikeCore is null"))
    }

    /**
     * Like pack, decoding switches from the identification sequence to the bike core once one
     * exists.
     */
    fun unpack(unpackInput: UnpackInput): UnpackResult {
        return bikeCore?.unpack(unpackInput) ?: return identificationSequence.unpack(unpackInput)
    }

    fun packetReceived(rawData: ByteArray): DecodeResult? {
        return bikeCore?.packetReceived(rawData)
    }

    /**
     * Compares the whole packet with the one last given to nextStep, to spot the bike resending
     * the same step.
     */
    fun isRepeatingIdentificationStep(step: ByteArray): Boolean {
        Log.d("isRepeatingIdentificationStep: ${step.toHex()} <> ${previousStep.toHex()}")
        return step.contentEquals(previousStep)
    }

    fun isCurrentIdentificationStep(step: ByteArray): Boolean {
        // Matches only the first two bytes against the last message to send. Both arrays need at
        // least two bytes, since sliceArray(0..1) throws otherwise.
        return step.sliceArray(0..1).contentEquals(lastToSend.sliceArray(0..1))
    }

    internal var previousStep = ByteArray(2)
    var lastToSend: ByteArray = ByteArray(2)

    fun nextStep(packet: ByteArray): IdentificationResult {
        // previousStep is recorded before the sequence advances and lastToSend after, so both
        // repeat checks above see this exchange.
        previousStep = packet
        val result = identificationSequence.nextStep(packet)
        lastToSend = result.toSend
        return result
    }

    fun startIdentificationSequence(bikeInfo: String): IdentificationResult {
        // Clearing the bike core first makes pack and unpack route to the identification sequence
        // and makes isIdentificationFinished report false again.
        bikeCore = null
        val result = identificationSequence.run {
            // The sequence is reset before the bike info is set, and an empty packet asks it for
            // the opening message. previousStep is not touched here.
            reset()
            Log.d("Passed bikeInfo: $bikeInfo to IdentificationSequence with environment value ${getValidEnvironment()}")
            setBikeInfo(bikeInfo, getValidEnvironment())
            nextStep(byteArrayOf())
        }
        lastToSend = result.toSend
        return result
    }

    /**
     * Only the exact strings "staging" and "prod" pass. Any other value, such as "Prod" or "dev",
     * is logged and replaced by "prod".
     */
    private fun getValidEnvironment(): String {
        val environments = listOf("staging", "prod")
        return when (environment) {
            in environments -> environment
            else -> {
                Log.w("invalid value for environment was received. Value was '$environment'. Using default prod")
                "prod"
            }
        }
    }

    fun isIdentificationFinished(): Boolean {
        return bikeCore != null
    }

    fun finishIdentificationSequence(): Boolean {
        // If the sequence cannot create a bike core, bikeCore stays null and the channel remains
        // in the identification phase.
        bikeCore = identificationSequence.createBikeCore()
        if (bikeCore == null) {
            Log.d("Identification sequence couldn't find a valid protocol.")
            return false
        }
        return true
    }

    fun getRideLogFinalAck(packet: ByteArray): Result<ByteArray> {
        return bikeCore?.generateRideLogFinalAck(packet)
            ?: Failure(IllegalStateException("BikeCore is null"))
    }

    //region Parameter cache
    fun readCache(parameter: BikeParameter): ParameterValue? {
        // These cache accessors return null, or an empty list for available parameters, while no
        // bike core exists.
        return bikeCore?.readCache(parameter)
    }

    fun getAvailableParameters(): List<ParameterInfo> {
        return bikeCore?.availableParameters ?: emptyList()
    }

    fun restoreParameter(parameter: BikeParameter): SimpleParameterValue? {
        return bikeCore?.restoreParameter(parameter)
    }

    fun getParameterCache(): Map<Int, String>? {
        return bikeCore?.getParameterCache()
    }

    fun getErrorMasks(): List<ByteArray>? {
        return bikeCore?.getErrorMasks()
    }
    //endregion
}
