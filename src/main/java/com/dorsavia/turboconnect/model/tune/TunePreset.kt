/*
 * Describes a named tune preset as a list of per-mode parameter sets with a timestamp.
 */
package com.dorsavia.turboconnect.model.tune

import com.dorsavia.turboconnect.api.tune.PresetMode
import java.util.Calendar
import java.util.Date

interface TunePreset {
    val id: Long
    val name: String
    val modes: List<PresetMode>
    /**
     * The default getter builds a new Date for the current moment on every read, unless an
     * implementer overrides it.
     */
    val timestamp: Date
        get() {
            val calendar = Calendar.getInstance()
            return Date(calendar.timeInMillis)
        }
}
