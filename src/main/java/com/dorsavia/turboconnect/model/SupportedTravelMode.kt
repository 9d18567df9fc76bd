/*
 * Serializable holder of integer assist and regenerative mode values.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class SupportedTravelMode(val assistModes: Int, val regenerativeModes: Int)
