package com.dorsavia.turboconnect.jni

import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.DecodeResult
import com.dorsavia.turboconnect.model.EncodeResult
import com.dorsavia.turboconnect.model.ParameterInfo
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.SimpleParameterValue
import com.dorsavia.turboconnect.model.UnpackInput
import com.dorsavia.turboconnect.model.UnpackResult

/**
 * Per-bike protocol API backed by native code.
 */
interface IBikeCore {

    val availableParameters: List<ParameterInfo>

    /**
     * Encodes a read request for one parameter into bytes to send to the bike.
     */
    fun encodeReadRequest(parameter: BikeParameter): Result<ByteArray>

    /**
     * Encoder for setting turbo bike parameter.
     * @param parameter [BikeParameter] to set
     * @param value [String] parameter value
     * @return a [Result] containing the encoded [ByteArray]
     */
    fun encodeWriteRequest(parameter: BikeParameter, value: String): Result<ByteArray>

    /**
     * Encoder for setting a multi-packet parameter.
     * */
    fun encodeMultiPacketWriteRequest(parameter: BikeParameter, value: String): Result<EncodeResult>

    /**
     * Returns null when nothing is cached for the parameter.
     */
    fun readCache(parameter: BikeParameter): ParameterValue?

    fun restoreParameter(parameter: BikeParameter): SimpleParameterValue?

    /**
     * Gets all the parameters from the internal cache.
     * @return a [Map] of the cached parameter values as [String], or null if the cache can't be decoded
     */
    fun getParameterCache(): Map<Int, String>?

    fun getErrorMasks(): List<ByteArray>

    /**
     * Builds the closing acknowledgement for a ride log transfer from its raw data.
     */
    fun generateRideLogFinalAck(rawData: ByteArray): Result<ByteArray>

    /**
     * Decode problems are reported in the result's errorMessage, not thrown.
     */
    fun unpack(unpackInput: UnpackInput): UnpackResult

    fun pack(rawData: ByteArray): Result<ByteArray>

    /**
     * Null when the native reply cannot be decoded.
     */
    fun packetReceived(rawData: ByteArray): DecodeResult?
}
