package com.dorsavia.hiltshared.repositories

import app.time.codec.JsonConfig.json
import kotlinx.serialization.decodeFromString

/**
 * A function that maps a JSON string to a model.
 */
object StringToModelMapper : (String) -> SerializableLocation {
	/**
	 * Throws if the string is not valid JSON for SerializableLocation.
	 */
	override fun invoke(string: String): SerializableLocation {
		return json.decodeFromString<SerializableLocation>(string)
	}
}
