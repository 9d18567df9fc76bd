package app.time.codec

import kotlinx.serialization.json.Json

/** The app's JSON settings: lenient input, and fields that the models lack are skipped. */
object JsonConfig {
    val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }
}
