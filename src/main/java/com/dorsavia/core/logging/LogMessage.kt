package com.dorsavia.core.logging

/** The text of one log line and the variables logged with it. */
data class LogMessage(
    val message: String,
    val variables: Map<String, String>?,
)
