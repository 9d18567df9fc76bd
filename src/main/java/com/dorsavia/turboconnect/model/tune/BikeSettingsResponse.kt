/*
 * Decodes a bike settings response whose content key fills the settings list, alongside totalPages
 * and number.
 */
package com.dorsavia.turboconnect.model.tune

import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BikeSettingsResponse(
    @SerialName("content")
    val bikeSettingsDTOs: List<BikeSettingsDTO>,
    val totalPages: Int,
    val number: Int
) {
    /**
     * True when this response holds any settings, whatever totalPages says.
     */
    fun hasContent(): Boolean = bikeSettingsDTOs.isNotEmpty()
}
