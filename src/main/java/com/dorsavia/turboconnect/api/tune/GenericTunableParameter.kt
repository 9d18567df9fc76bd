package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.ReadWriteParameter

/**
 * All types of tunable parameters have associated RW parameter.
 */
interface GenericTunableParameter<T : Any?> : TunableParameter {
    /**
     * Supplies the strategy used to observe the underlying read-write parameter.
     */
    fun getObservableStrategy(): ObservableStrategy<out ReadWriteParameter<T>, T>
    fun getParameter(): ReadWriteParameter<T>
    /**
     * Converts a tune integer into the parameter type; null marks a value with no mapping.
     */
    fun getParameterValue(input: Int): T?
    fun getTuneValueFor(parameterValue: T?): Int?
}
