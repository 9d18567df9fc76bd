package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * The DFU support info of one component as the bike sends it, before the core converts it to
 * DfuSupportingInfo.
 */
@Serializable
data class DfuRawInfo(
    val componentType: DfuComponentType,
    val rawData: String? = null
)
