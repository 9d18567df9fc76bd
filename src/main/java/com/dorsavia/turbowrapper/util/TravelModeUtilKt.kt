/*
 * Loose string comparison and a mapping from travel modes to assist modes.
 */
package com.dorsavia.turbowrapper.util

import app.bike.TuneInput.TuneAssistMode
import com.dorsavia.turboconnect.model.tune.TravelMode

/**
 * Both sides are trimmed before comparing, so " Eco" equals "ECO".
 */
internal fun String.equalsTrimmedIgnoreCase(other: String): Boolean {
    return (this.trim().equals(other.trim(), true))
}

/**
 * Maps each value to the entry with the same name; the when lists every TravelMode with no else
 * branch.
 */
internal fun TravelMode.toDriveMode(): TuneAssistMode = when (this) {
    TravelMode.OFF -> TuneAssistMode.OFF
    TravelMode.ECO -> TuneAssistMode.ECO
    TravelMode.TURBO -> TuneAssistMode.TURBO
    TravelMode.TRAIL -> TuneAssistMode.TRAIL
    TravelMode.SMART -> TuneAssistMode.SMART
    TravelMode.MICRO -> TuneAssistMode.MICRO
}
