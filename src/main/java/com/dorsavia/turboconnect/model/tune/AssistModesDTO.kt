/*
 * Decodes one assist-mode payload into three lists, read from the JSON keys domain, bike_model and
 * system_bike_type.
 */
package com.dorsavia.turboconnect.model.tune

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssistModesDTO(
    @SerialName("domain")
    val domainDTO: List<AssistModeDomainDTO>,

    @SerialName("bike_model")
    val bikeModelDTO: List<AssistModeBikeModelDTO>,

    @SerialName("system_bike_type")
    val systemBikeTypeDTO: List<AssistModeBikeTypeDTO>
)
