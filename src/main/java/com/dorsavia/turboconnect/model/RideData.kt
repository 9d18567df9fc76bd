package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * A ride log request and its answer: the rides after timestamp, at most count of them, come back
 * as Base64 FIT buffers; the answer's timestamp is where the next read starts (0 at the end).
 */
@Serializable
data class RideData(
    val timestamp: Long,
    val count: Int = 1,
    val fitBuffer: List<String>? = null
)
