@file:JvmName("LogExtensions")

package com.dorsavia.core.logging

/** Logs a line whose source is the receiver. */
fun Any.log(
    message: String,
    attributes: Map<String, String>? = null,
    severity: LogSeverity = LogSeverity.INFO,
    tag: String? = null,
    throwable: Throwable? = null,
) = log(this, message, attributes, severity, tag, throwable)
