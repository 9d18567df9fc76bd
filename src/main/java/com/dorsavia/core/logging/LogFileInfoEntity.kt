package com.dorsavia.core.logging

import java.time.Instant

/**
 * Stored metadata for one log file; appSpecificInfo may be null.
 */
data class LogFileInfoEntity(
    val id: String,

    val createdAt: Instant,
    val buildFlavor: String,
    val osVersion: String,
    val deviceMakeAndModel: String,
    val region: String,
    val language: String,
    val userUuid: String,
    val appVersion: String,
    val buildNumber: String,
    val appSpecificInfo: Map<String, String>?,
)
