package com.dorsavia.core.logging

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/** Stores a string map in one TEXT column as a JSON object. */
object MapConverter {
    private val serializer = MapSerializer(String.serializer(), String.serializer())

    @JvmStatic
    fun toJson(map: Map<String, String>?): String? = map?.let { Json.encodeToString(serializer, it) }

    @JvmStatic
    fun fromJson(json: String?): Map<String, String>? = json?.let { Json.decodeFromString(serializer, it) }
}
