package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.ReadWriteParameter

/**
 * All types of tunable parameters have associated RW parameter.
 */
interface GenericTunableParameter<T : Any?> : TunableParameter {
    /**
     * Supplies the strategy used to observe the underlying read-write parameter.
     */
    val observableStrategy: ObservableStrategy<out ReadWriteParameter<T>, T>
    val parameter: ReadWriteParameter<T>
    /**
     * Converts a tune integer into the parameter type; null marks a value with no mapping.
     */
    fun getParameterValue(input: Int): T?
    fun getTuneValueFor(parameterValue: T): Int?
}
