/*
 * Holds one log entry: its time, message, severity, optional category and exception, and origin.
 */
package com.dorsavia.core.logging

import java.time.Instant

internal data class LogLine(
    val ts: Instant,
    val logMessage: LogMessage,
    val severity: LogSeverity,
    val category: String?,
    val exception: Throwable?,
    val module: String,
    val className: String,
)
