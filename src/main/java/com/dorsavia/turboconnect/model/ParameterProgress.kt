package com.dorsavia.turboconnect.model

/**
 * A reading published while a multi-packet transfer is still running, with its progress in percent.
 */
data class ParameterProgress(
    override val id: BikeParameter,
    override val value: String,
    override val isValid: Boolean,
    val progress: Int
) : ParameterValue()
