package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * A firmware image handed to the bike's core: its file name and format, whether it holds its start
 * address, the image as Base64 text and, for batteries, the MCU type.
 */
@Serializable
data class DfuContents(
    val fileName: String,
    val dataFormat: DfuDataFormat,
    val containsStartAddress: Boolean,
    val data: String,
    val mcuType: Int? = null
)
