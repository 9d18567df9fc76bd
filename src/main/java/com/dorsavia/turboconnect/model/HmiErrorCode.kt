/*
 * Serializable wrapper carrying a single numeric hmiErrorCode value.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class HmiErrorCode(
    val hmiErrorCode: Long,
)
