/*
 * Puts a "logFileSection" key into a JSON object, holding an array of every log pair encoded with
 * the shared JSON configuration, in list order.
 */
package com.dorsavia.core.logging

import app.time.codec.JsonConfig
import com.dorsavia.core.logging.LogRepository.LogPair
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.encodeToJsonElement

private class LogPairsObjectBuilder(
    val logPairs: List<LogPair>,
) : (JsonObjectBuilder) -> Unit {

    override fun invoke(builder: JsonObjectBuilder) {
        builder.put(
            key = "logFileSection",
            element = JsonArray(
                logPairs.map {
                    // An empty list still yields the key, with an empty array.
                    JsonConfig.json.encodeToJsonElement(it)
                },
            ),
        )
    }
}
