package com.dorsavia.core.logging

import com.dorsavia.networking.serializers.InstantSerializer
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One stored log line, a row of the LogLines table; it belongs to one log file info. */
@Serializable
data class LogLineEntity(
    val id: String = UUID.randomUUID().toString(),
    val logFileInfoId: String,
    @SerialName("message")
    val logMessage: String,
    @SerialName("variables")
    val logLineVariables: Map<String, String>?,
    @Serializable(with = InstantSerializer::class)
    val createdAt: Instant,
    val severity: String,
    val category: String?,
    val exception: String?,
    val module: String,
    val className: String,
) {
    /** One line of the text export, in the same form as the logcat output. */
    fun formatToString(): String =
        "$createdAt $severity [${category ?: module} | $className] $logMessage" +
            (logLineVariables?.let { ": $it" } ?: "") + (exception?.let { "\n$it" } ?: "")
}
