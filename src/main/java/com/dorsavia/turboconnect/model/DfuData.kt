package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * A firmware upload to one component; the bike's notifications on it carry the upload progress.
 */
@Serializable
data class DfuData(
    val componentType: DfuComponentType,
    val dfuContents: DfuContents? = null,
    val progress: Int = 0
)
