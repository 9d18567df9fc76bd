/*
 * Holds one stored set of device and app details with its id and creation time; it sorts by that
 * time and converts to a LogFileInfo, which drops id and createdAt.
 */
package com.dorsavia.core.logging

import java.time.Instant

/**
 * Two entities with equal createdAt compare as 0 even when their other fields differ.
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
) : Comparable<LogFileInfoEntity> {
    /** Infos sort by creation time. */
    override fun compareTo(other: LogFileInfoEntity): Int = createdAt.compareTo(other.createdAt)

    fun toLogFileInfo() = LogFileInfo(
        buildFlavor = buildFlavor,
        osVersion = osVersion,
        deviceMakeAndModel = deviceMakeAndModel,
        region = region,
        language = language,
        userUuid = userUuid,
        appVersion = appVersion,
        buildNumber = buildNumber,
        appSpecificInfo = appSpecificInfo,
    )
}
