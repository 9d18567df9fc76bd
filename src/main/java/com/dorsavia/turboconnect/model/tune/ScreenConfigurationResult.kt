package com.dorsavia.turboconnect.model.tune

import com.dorsavia.turboconnect.model.ScreenConfiguration
import kotlinx.serialization.Serializable

/**
 * Container object to wrap screen configuration result
 */
@Serializable
data class ScreenConfigurationResult(
    val screenConfiguration: ScreenConfiguration,
    val errorMessage: String,
)
