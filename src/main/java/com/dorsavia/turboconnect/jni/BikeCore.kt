/*
 * Wraps a native bike-protocol core reached through a handle, forwarding each request to CoreJni
 * and turning the JSON strings it returns into model objects with the given Json instance.
 * Byte-level calls pass the native Result<ByteArray> straight through. Calls that return JSON
 * catch SerializationException, log it, and map it to a Failure, a null or an UnpackResult that
 * carries an error. The core handle and the database connector handle are shared by every call and
 * are released together in finalize.
 */
package com.dorsavia.turboconnect.jni

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.DecodeResult
import com.dorsavia.turboconnect.model.EncodeResult
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ParameterInfo
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.SimpleParameterValue
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.UnpackInput
import com.dorsavia.turboconnect.model.UnpackResult
import kotlinx.serialization.json.Json
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString

internal class BikeCore(
    private val nativeHandle: Long,
    private val dbConnectorNativeHandle: Long,
    private val jsonSerializer: Json
) : IBikeCore {

    /**
     * Runs before availableParameters is initialised, because init blocks and property
     * initialisers execute in declaration order.
     */
    init {
        CoreJni.getProtocolName(nativeHandle).let {
            Log.d("Created $it at address 0x${nativeHandle.toString(16)}")
        }
    }

    /**
     * Decoded once during construction; a SerializationException here is not caught and propagates
     * out of the constructor.
     */
    override val availableParameters: List<ParameterInfo> = jsonSerializer.decodeFromString(CoreJni.availableParameters(nativeHandle))

    /**
     * Invoked by the JVM garbage collector; it destroys the core handle first and the database
     * connector handle second.
     */
    fun finalize() {
        Log.d("Garbage collected protocol instance at  address 0x${nativeHandle.toString(16)}")
        CoreJni.destroyBikeCore(nativeHandle)
        Log.d("Garbage collected DatabaseConnector instance at address 0x${dbConnectorNativeHandle.toString(16)}")
        CoreJni.destroyDatabaseConnector(dbConnectorNativeHandle)
    }

    override fun encodeReadRequest(parameter: BikeParameter) = CoreJni.readRequest(nativeHandle, parameter)

    override fun encodeWriteRequest(parameter: BikeParameter, value: String) = CoreJni.writeRequest(nativeHandle, parameter, value)

    /**
     * The native call returns an EncodeResult as JSON; a non-empty errorMessage becomes a Failure
     * wrapping it in an IllegalStateException, so callers get Success only when the message is
     * empty.
     */
    override fun encodeMultiPacketWriteRequest(parameter: BikeParameter, value: String): Result<EncodeResult> = try {
        val encodeResult = jsonSerializer.decodeFromString<EncodeResult>(CoreJni.writeMultiPacketRequest(nativeHandle, parameter, value))
        if (encodeResult.errorMessage.isNotEmpty())
            Failure(IllegalStateException(encodeResult.errorMessage))
        else
            Success(encodeResult)
    } catch (e: SerializationException) {
        // Only decoding errors are caught here; they are logged and returned as a Failure instead
        // of being thrown.
        Log.e(e)
        Failure(exception = e)
    }

    /**
     * A null native value yields null without logging; otherwise the raw string is wrapped
     * together with the requested parameter.
     */
    override fun readCache(parameter: BikeParameter): ParameterValue? = CoreJni.readCache(nativeHandle, parameter)
        ?.also { Log.d("Param value from cache $parameter: $it") }
        ?.let { SimpleParameterValue(parameter, it, true) }

    override fun restoreParameter(parameter: BikeParameter): SimpleParameterValue? = CoreJni.restoreParameter(nativeHandle, parameter)
        ?.also { Log.d("Param value restored in cache $parameter: $it") }
        ?.let { SimpleParameterValue(parameter, it, true) }

    /**
     * Returns null, not an empty map, when the cache JSON cannot be decoded, so a decode failure
     * and an empty cache stay distinguishable.
     */
    override fun getParameterCache(): Map<Int, String>? = try {
        jsonSerializer.decodeFromString(CoreJni.readEntireCacheAsJson(nativeHandle))
    } catch (e: SerializationException) {
        Log.e(e)
        null
    }

    override fun getErrorMasks(): List<ByteArray> = CoreJni.getErrorMasks(nativeHandle)

    override fun generateRideLogFinalAck(rawData: ByteArray): Result<ByteArray> = CoreJni.generateRideLogFinalAck(nativeHandle, rawData)

    /**
     * The input is also encoded inside the try, so an encoding failure likewise yields an
     * UnpackResult whose errorMessage starts with "Failed to decode".
     */
    override fun unpack(unpackInput: UnpackInput): UnpackResult = try {
        jsonSerializer.decodeFromString<UnpackResult>(
            CoreJni.unpack(nativeHandle, jsonSerializer.encodeToString(unpackInput))
        )
    } catch (e: SerializationException) {
        Log.e(e)
        UnpackResult(errorMessage = "Failed to decode: ${e.localizedMessage}")
    }

    override fun pack(rawData: ByteArray) = CoreJni.pack(nativeHandle, rawData)

    /**
     * Null signals that the native JSON reply could not be decoded.
     */
    override fun packetReceived(rawData: ByteArray): DecodeResult? = try {
        jsonSerializer.decodeFromString<DecodeResult>(CoreJni.packetReceived(nativeHandle, rawData))
    } catch (e: SerializationException) {
        Log.e(e)
        null
    }
}
