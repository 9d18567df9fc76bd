package com.dorsavia.turboconnect.koin

import kotlinx.serialization.json.JsonBuilder

/**
 * Configures Json to parse leniently and to skip unknown keys instead of failing.
 */
val JsonConfig: JsonBuilder.() -> Unit = {
    isLenient = true
    ignoreUnknownKeys = true
}
