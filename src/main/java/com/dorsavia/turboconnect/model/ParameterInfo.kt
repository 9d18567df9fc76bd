package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.BikeParameterSerializer
import kotlinx.serialization.Serializable

/**
 * What the identified bike's core allows for one parameter: read, write and notify.
 */
@Serializable
data class ParameterInfo(
    @Serializable(BikeParameterSerializer::class)
    val id: BikeParameter,
    val canRead: Boolean = false,
    val canWrite: Boolean = false,
    val canNotify: Boolean = false,
)
