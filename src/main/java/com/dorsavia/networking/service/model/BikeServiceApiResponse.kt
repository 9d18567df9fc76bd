/*
 * Holds the list of bike service logs carried by a serialized response.
 */
package com.dorsavia.networking.service.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * If the content field is absent, decoding yields an empty list.
 */
@Serializable
@Keep
data class BikeServiceApiResponse(
    val content: List<BikeServiceLog> = emptyList()
)
