/*
 * Runs a native identification handshake through one native handle, which is created with the
 * object and passed to every call. Callers set bike info, then exchange packets through pack,
 * unpack and nextStep. Structured data crosses the JNI boundary as JSON strings. createBikeCore
 * then builds a native database connector and a core from the same handle, and wraps them in
 * BikeCore. The handle is destroyed in finalize when the instance is garbage collected.
 */
package com.dorsavia.turboconnect.jni

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.IdentificationResult
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.UnpackInput
import com.dorsavia.turboconnect.model.UnpackResult
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class IdentificationSequence(
    private val sdkDatabase: SDKDatabase,
    private val jsonSerializer: Json,
    private val deviceInfoProvider: DeviceInfoProvider
) : IIdentificationSequence {

    /**
     * Created once per instance at construction. It must stay valid until finalize destroys it,
     * because every other method hands it to native code.
     */
    private val identificationHandle = CoreJni.createIdentificationSequence()

    override fun setBikeInfo(bikeInfo: String, environment: String) =
        CoreJni.setIdentificationSequenceBikeInfo(identificationHandle, bikeInfo, environment)

    override fun pack(packet: ByteArray): Result<ByteArray> =
        CoreJni.packIdentification(identificationHandle, packet)

    override fun unpack(unpackInput: UnpackInput): UnpackResult {
        return try {
            // Round trip: the input is encoded to JSON, and the native JSON reply is decoded into
            // UnpackResult. Only SerializationException is caught, and it becomes an UnpackResult
            // that carries the error text, so other exceptions still reach the caller.
            val nativeInput = jsonSerializer.encodeToString(unpackInput)
            val nativePacket = CoreJni.unpackIdentification(identificationHandle, nativeInput)
            jsonSerializer.decodeFromString(nativePacket)
        } catch (serializationException: SerializationException) {
            Log.e(serializationException)
            UnpackResult(errorMessage = "Failed to decode: ${serializationException.localizedMessage}")
        }

    }

    override fun nextStep(packet: ByteArray): IdentificationResult {
        val nativePacket = CoreJni.nextStep(identificationHandle, packet)
        // Unlike unpack, a failure to decode here is not caught and propagates to the caller.
        return jsonSerializer.decodeFromString(nativePacket)
    }

    override fun reset() = CoreJni.resetIdentificationSequence(identificationHandle)

    override fun createBikeCore(): IBikeCore? {
        // The device info is read now, so the connector gets the values current at core creation.
        val deviceInfo = deviceInfoProvider.getDeviceInfo()
        // create database connector on native side
        val databaseConnectorHandle =
            CoreJni.createDatabaseConnector(
                DatabaseConnector(
                    sdkDatabase = sdkDatabase,
                    jsonSerializer = jsonSerializer,
                    deviceInfo = deviceInfo
                )
            )
        // The core is built from the identification handle's state together with the new connector
        // handle. A return of 0L means native creation failed.
        val coreHandle = CoreJni.createBikeCore(identificationHandle, databaseConnectorHandle)
        if (coreHandle == 0L) {
            return null
        }

        return BikeCore(
            nativeHandle = coreHandle,
            dbConnectorNativeHandle = databaseConnectorHandle,
            jsonSerializer = jsonSerializer
        )
    }

    protected fun finalize() {
        Log.d(
            "Garbage collected identification sequence instance at " +
                    " address 0x${identificationHandle.toString(16)}"
        )
        // Runs only when the collector finalizes this instance, so the native sequence lives as
        // long as the Kotlin object is reachable.
        CoreJni.destroyIdentificationSequence(identificationHandle)
    }
}
