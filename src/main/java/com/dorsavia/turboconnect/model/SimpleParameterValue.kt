/*
 * Serializable ParameterValue pairing a BikeParameter id, encoded with BikeParameterSerializer,
 * with its string value and a validity flag.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.BikeParameterSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SimpleParameterValue(
    @Serializable(BikeParameterSerializer::class)
    override val id: BikeParameter,
    override val value: String,
    override val isValid: Boolean
) : ParameterValue()
