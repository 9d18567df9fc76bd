package com.dorsavia.turboconnect.api.tune

/**
 * A mode that carries a preset list of parameter values.
 */

interface PresetMode : TuneMode {
    /**
     * Values a caller would apply when this mode is selected.
     */
    val presetParameters: List<TuneParameterValue>
}
