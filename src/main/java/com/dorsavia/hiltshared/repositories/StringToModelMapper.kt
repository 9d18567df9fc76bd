package com.dorsavia.hiltshared.repositories

import codec.json
import kotlinx.serialization.decodeFromString

/**
 * A function that maps a JSON string to a model.
 */
object StringToModelMapper : (String) -> RideSummaryInfo {
	/**
	 * Throws if the string is not valid JSON for RideSummaryInfo.
	 */
	override fun invoke(string: String): RideSummaryInfo {
		return json.decodeFromString<RideSummaryInfo>(string)
	}
}
