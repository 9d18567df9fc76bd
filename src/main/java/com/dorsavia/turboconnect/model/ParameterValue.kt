package com.dorsavia.turboconnect.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * One reading of a bike parameter: its id, its value as the JSON text the core gives, and whether
 * the bike reported it as valid.
 */
abstract class ParameterValue {
    abstract val id: BikeParameter
    abstract val value: String
    abstract val isValid: Boolean

    /**
     * The value as a whole number; 0 when the text is not one.
     */
    val intValue: Int
        get() = value.toIntOrNull() ?: 0

    /**
     * The value decoded with the parameter's serializer; null when it cannot be decoded.
     */
    fun <T> getValue(serializer: KSerializer<T>): T? = try {
        parameterJson.decodeFromString(serializer, value)
    } catch (e: SerializationException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    /**
     * The same reading, marked with the progress of the multi-packet transfer it belongs to.
     */
    fun withProgress(progress: Int): ParameterValue = ParameterProgress(id, value, isValid, progress)

    private companion object {
        // The same lenient setup as the SDK's shared Json (koin.JsonConfig).
        val parameterJson = Json(builderAction = com.dorsavia.turboconnect.koin.JsonConfig)
    }
}

/**
 * Lets callers write ParameterValue(id, value, isValid); a reading is not valid unless so marked.
 */
fun ParameterValue(id: BikeParameter, value: String, isValid: Boolean = false): ParameterValue =
    SimpleParameterValue(id, value, isValid)
