package com.dorsavia.turboconnect.api.tune

/**
 * Represents a data object for Tunable Assist Parameters, focusing of selecting a value from a range of values
 */
interface TuneParameterValue : TuneParameter {

    /**
     * The current value, expected to lie within range.
     */
    val value: Int
}
