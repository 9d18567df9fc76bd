package app.time.codec

import kotlinx.serialization.json.Json
import com.dorsavia.turboconnect.koin.JsonConfig as JsonSettings

/** The app's JSON settings: the SDK's (lenient input, and fields that the models lack are skipped). */
object JsonConfig {
    val json = Json(builderAction = JsonSettings)
}
