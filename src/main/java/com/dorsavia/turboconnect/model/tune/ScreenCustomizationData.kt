/*
 * Serializable bundle of a display type's screens as Base64 strings, with optional id-name pairs.
 */
package com.dorsavia.turboconnect.model.tune

import com.dorsavia.turboconnect.model.HmiType
import kotlinx.serialization.Serializable

@Serializable
data class ScreenCustomizationData(
    val hmiType: HmiType,
    val screensMetaInfo: List<Pair<Int, String>> = emptyList(),
    val screensBase64: List<String>
)
