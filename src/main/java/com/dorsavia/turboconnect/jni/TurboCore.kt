/*
 * Answers bike-related queries by delegating to static CoreJni functions, and holds no native
 * handle of its own. Detection and BLE service checks pass their arguments straight through, with
 * UUIDs sent as strings. Each structured conversion encodes its model to JSON, passes it to native
 * code and decodes the JSON reply. A SerializationException is logged and returned as null or
 * Failure rather than thrown.
 */
package com.dorsavia.turboconnect.jni

import android.util.SparseArray
import com.dorsavia.turboconnect.api.tune.ScreenSettingsError
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.DfuRawInfo
import com.dorsavia.turboconnect.model.DfuSupportingInfo
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ScreenConfiguration
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.ScreenConfigurationResult
import com.dorsavia.turboconnect.model.tune.ScreenCustomizationData
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.UUID

/**
 * Native bridge implementation backed by [CoreJni].
 */
internal class TurboCore(
    private val jsonSerializer: Json
) : ITurboCore {

    override fun getBikeInfo(
        name: String?,
        manufacturerData: SparseArray<ByteArray>?
    ): BikeInfo? {
        return try {
            // A null reply from native code means no bike info, so null is returned before any
            // decoding is tried.
            val json = CoreJni.getBikeInfo(name, manufacturerData) ?: return null
            jsonSerializer.decodeFromString(BikeInfo.serializer(), json)
        } catch (serializationException: SerializationException) {
            // Malformed JSON is logged together with the advertised name and treated the same as
            // no bike info.
            Log.e("Cannot retrieve bike info for bike: $name", serializationException)
            null
        }
    }

    override fun isBike(name: String?, manufacturerData: SparseArray<ByteArray>?): Boolean =
        CoreJni.isBike(name, manufacturerData)

    override fun isKnownBleReadService(uuid: UUID): Boolean =
        CoreJni.isBleReadService(uuid.toString())

    override fun isKnownBleWriteService(uuid: UUID): Boolean =
        CoreJni.isBleWriteService(uuid.toString())

    override fun isKnownBleNotifyService(uuid: UUID): Boolean =
        CoreJni.isBleNotifyService(uuid.toString())

    override fun convertDfuRawInfoToDfuSupportInfo(dfuRawInfo: DfuRawInfo): Result<DfuSupportingInfo> {
        return try {
            val encodedDfuInfo = jsonSerializer.encodeToString(dfuRawInfo)
            val responseJson = CoreJni.convertDfuRawInfoToDfuSupportInfo(encodedDfuInfo)
            val dfuInfo = jsonSerializer.decodeFromString<DfuSupportingInfo>(responseJson)
            Success(dfuInfo)
        } catch (serializationException: SerializationException) {
            Log.e(serializationException)
            // The raw SerializationException is wrapped as is, with no ScreenSettingsError around
            // it.
            Failure(serializationException)
        }
    }

    override fun convertScreenObjectsToBase64Data(screenConfiguration: ScreenConfiguration): Result<ScreenCustomizationData> {
        return try {
            val encodedScreenConfig = jsonSerializer.encodeToString(screenConfiguration)
            val responseJson = CoreJni.convertScreenObjectsToBase64Data(encodedScreenConfig)
            val customizationData = jsonSerializer.decodeFromString<ScreenCustomizationData>(responseJson)
            Success(customizationData)
        } catch (serializationException: SerializationException) {
            Log.e(serializationException)
            // Screen encoding failures are reported as ScreenSettingsError.InvalidData, which
            // wraps the serialization cause.
            Failure(ScreenSettingsError.InvalidData(serializationException))
        }
    }

    override fun convertBase64DataToScreenObjects(encodedScreens: ScreenCustomizationData): Result<ScreenConfiguration> {
        return try {
            val encodedScreenData = jsonSerializer.encodeToString(encodedScreens)
            val responseJson = CoreJni.convertBase64DataToScreenObjects(encodedScreenData)
            val screenConfigurationResult =
                jsonSerializer.decodeFromString<ScreenConfigurationResult>(responseJson)
            // The native side reports logical errors in errorMessage, and an empty string means
            // success. For example, errorMessage "" returns the decoded configuration. A non-empty
            // message becomes InvalidData wrapping an IllegalArgumentException with that text.
            if (screenConfigurationResult.errorMessage.isEmpty()) {
                Success(screenConfigurationResult.screenConfiguration)
            } else {
                val invalidDataError = ScreenSettingsError.InvalidData(
                    IllegalArgumentException(screenConfigurationResult.errorMessage)
                )
                Failure(invalidDataError)
            }
        } catch (serializationException: SerializationException) {
            Log.e(serializationException)
            // On this path a decode failure yields the bare SerializationException, while a native
            // error message above yields InvalidData.
            Failure(serializationException)
        }
    }
}
