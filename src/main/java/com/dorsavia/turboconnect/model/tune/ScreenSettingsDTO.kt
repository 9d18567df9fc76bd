/*
 * Serializable transfer shape for one screen setting, with its content held as text.
 */
package com.dorsavia.turboconnect.model.tune

import kotlinx.serialization.Serializable

@Serializable
data class ScreenSettingsDTO(
    val bikeType: String,
    val screenSettingType: String,
    val content: String
)
