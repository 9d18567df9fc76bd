package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.tune.ParameterMeta

/**
 * Represents a common data interface for Tunable Assist Parameters, focusing of selecting a value from a range of values
 */
interface TuneParameter {

    val displayName: String
    val description: String
    val meta: ParameterMeta

    /**
     * Allowed tune values; a chosen value should lie in range and match step.
     */
    val range: IntRange
    val step: Int
}
