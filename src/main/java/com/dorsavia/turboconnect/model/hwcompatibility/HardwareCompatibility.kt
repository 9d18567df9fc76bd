/*
 * Holds four string lists; with no @SerialName, each property name is used unchanged as its
 * serialized key.
 */
package com.dorsavia.turboconnect.model.hwcompatibility

import kotlinx.serialization.Serializable

@Serializable
data class HardwareCompatibility(
    val TCU1: List<String>,
    val TCDw: List<String>,
    val TCU2: List<String>,
    val TCDw2: List<String>
)
