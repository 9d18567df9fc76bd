/*
 * Declares the native entry points of the turbo-core library as static members of the companion,
 * so JNI binds them to CoreJni. The create functions return Long handles. Later calls take these
 * handles as their first argument, and the paired destroy function releases them. Many functions
 * exchange data as JSON strings, which callers such as BikeCore encode and decode.
 */
package com.dorsavia.turboconnect.jni

import android.util.SparseArray
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Result

internal class CoreJni {

    companion object {

        init {
            // Runs once, when the companion is first used, so the library is loaded before any
            // external function can be invoked.
            System.loadLibrary("turbo-core")
        }

        @JvmStatic
        external fun isBleWriteService(uuid: String): Boolean

        @JvmStatic
        external fun isBleNotifyService(uuid: String): Boolean

        @JvmStatic
        external fun isBleReadService(uuid: String): Boolean

        @JvmStatic
        external fun isBike(name: String?, manufacturerData: SparseArray<ByteArray>?): Boolean

        @JvmStatic
        external fun getBikeInfo(name: String?, manufacturerData: SparseArray<ByteArray>?): String?

        @JvmStatic
        external fun readEntireCacheAsJson(handle: Long): String

        /**
         * Hands the Kotlin DatabaseConnector object to native code and returns a handle for it;
         * BikeCore releases that handle with destroyDatabaseConnector.
         */
        @JvmStatic
        external fun createDatabaseConnector(database: DatabaseConnector): Long

        @JvmStatic
        external fun destroyDatabaseConnector(nativeInstance: Long)

        @JvmStatic
        external fun convertBase64DataToScreenObjects(encodedScreenCfg: String): String

        @JvmStatic
        external fun convertScreenObjectsToBase64Data(screenCfg: String): String

        @JvmStatic
        external fun convertDfuRawInfoToDfuSupportInfo(dfuRawInfo: String): String

        /**
         * Returns the handle that the identification functions below take as nativeInstance or
         * handle.
         */
        @JvmStatic
        external fun createIdentificationSequence(): Long

        @JvmStatic
        external fun destroyIdentificationSequence(nativeInstance: Long)

        @JvmStatic
        external fun setIdentificationSequenceBikeInfo(nativeInstance: Long, bikeSN: String, hmiSN: String)

        @JvmStatic
        external fun packIdentification(handle: Long, bytes: ByteArray): Result<ByteArray>

        @JvmStatic
        external fun unpackIdentification(handle: Long, input: String): String

        @JvmStatic
        external fun nextStep(handle: Long, packet: ByteArray): String

        @JvmStatic
        external fun resetIdentificationSequence(nativeInstance: Long)

        @JvmStatic
        external fun getProtocolName(handle: Long): String

        /**
         * Builds a core from an identification sequence handle and a database connector handle;
         * BikeCore stores the returned handle and later passes it to destroyBikeCore.
         */
        @JvmStatic
        external fun createBikeCore(sequenceHandle: Long, dbConnectorHandle: Long): Long

        @JvmStatic
        external fun destroyBikeCore(nativeInstance: Long)

        @JvmStatic
        external fun readRequest(handle: Long, param: BikeParameter): Result<ByteArray>

        @JvmStatic
        external fun writeRequest(handle: Long, param: BikeParameter, value: String): Result<ByteArray>

        /**
         * Unlike writeRequest, this returns an EncodeResult serialised as JSON rather than a
         * Result.
         */
        @JvmStatic
        external fun writeMultiPacketRequest(handle: Long, param: BikeParameter, value: String): String

        /**
         * Returns null when the parameter has no cached value; BikeCore maps that null to its own
         * null result.
         */
        @JvmStatic
        external fun readCache(handle: Long, param: BikeParameter): String?

        @JvmStatic
        external fun restoreParameter(handle: Long, param: BikeParameter): String?

        @JvmStatic
        external fun availableParameters(handle: Long): String

        @JvmStatic
        external fun getErrorMasks(handle: Long): List<ByteArray>

        @JvmStatic
        external fun generateRideLogFinalAck(handle: Long, bytes: ByteArray): Result<ByteArray>

        /**
         * Takes and returns JSON: BikeCore sends an encoded UnpackInput and decodes the reply as
         * an UnpackResult.
         */
        @JvmStatic
        external fun unpack(handle: Long, input: String): String

        @JvmStatic
        external fun pack(handle: Long, bytes: ByteArray): Result<ByteArray>

        /**
         * Returns a DecodeResult serialised as JSON, which BikeCore decodes.
         */
        @JvmStatic
        external fun packetReceived(handle: Long, bytes: ByteArray): String
    }
}
