/*
 * Maps integer codes to travel modes; a null or unknown code falls back to OFF and logs a warning.
 */
package com.dorsavia.turboconnect.model.tune

import com.dorsavia.turboconnect.log.Log

enum class TravelMode(internal val value: Int) {

    OFF(0),
    ECO(1),
    TRAIL(2),
    TURBO(3),
    SMART(4),
    MICRO(5);

    companion object {
        @Throws(IllegalArgumentException::class)
        internal fun fromValue(value: Int?): TravelMode {
            // Linear search over the six constants; null matches none, so fromValue(null) and
            // fromValue(9) both give OFF.
            return values()
                .firstOrNull { it.value == value }
                ?: OFF.also {
                    Log.w(IllegalArgumentException("No TravelMode mapping for $value"))
                }
        }
    }
}
