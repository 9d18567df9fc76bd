/*
 * Carries a single nullable uuid string, serializable with kotlinx.serialization.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class ApplicationIdDTO(val uuid: String?)
