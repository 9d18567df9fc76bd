package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * What the file-link service is told about a ride log before it hands out the upload URL: the
 * log's file name, the bike and app it comes from, and its last timestamp in seconds.
 */
@Serializable
data class RideLogsMetadata(
    val fileName: String,
    val lastTimestamp: Long,
    val appType: String,
    val bikeSN: String,
)
