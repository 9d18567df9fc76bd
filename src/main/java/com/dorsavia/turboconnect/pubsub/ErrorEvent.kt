package com.dorsavia.turboconnect.pubsub

import java.util.Date

/**
 * Data class holding the error event details
 *
 * @param id number identifying this error event
 * @param component the component throwing the error
 * @param firstOccurrence timestamp of when the error was first seen
 * @param lastOccurrence timestamp of the latest occurrence of this error
 * @param action action associated with this error
 * @param severity severity that the error's rule gives it
 * @param visibilityIntervalSeconds visibility interval of this error in seconds
 */
data class ErrorEvent(
    val id: Long,
    val component: String,
    val firstOccurrence: Date,
    val lastOccurrence: Date,
    val action: String,
    val severity: String,
    val visibilityIntervalSeconds: Int
)
