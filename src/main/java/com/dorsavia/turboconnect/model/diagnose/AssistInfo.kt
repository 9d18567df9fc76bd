/*
 * Holds assist mode scaling values with derived labels; the default mode OFF gives displayName
 * "Off" and description "Off assist mode".
 */
package com.dorsavia.turboconnect.model.diagnose

import com.dorsavia.turboconnect.model.tune.TravelMode

data class AssistInfo(
    val profileScaling: Int = 0,
    val currentScaling: Int = 0,
    val mode: TravelMode = TravelMode.OFF,
    val displayName: String = mode.name.lowercase().replaceFirstChar { it.titlecaseChar() },
    val description: String = "$displayName assist mode"
)
