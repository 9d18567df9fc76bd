/*
 * Holds one error rule's settings as immutable values: identifying codes, bit pattern, severity,
 * recurrence limits and actions, and visibility and logging flags.
 */
package com.dorsavia.turboconnect.db.entity.error

/**
 * RemoteCompletedRuleCheckImpl adds detectionInterval to an error's timestamp to decide whether
 * that error is completed.
 */
data class ErrorRule(
    val id: Long,
    val categoryId: Long,
    val sbcErrorCode: Long,
    val bitPattern: String,
    val manufacturerErrorCode: String,
    val manufacturerDescription: String,
    val specializedErrorCode: String,
    val severity: String,
    val userAction: String,
    val recurrencyLimit: Int,
    val detectionInterval: Long,
    val resetIntervalCount : Int,
    val recurrencyAction : String,
    val serviceAction: String,
    val saveUnderRecurrencyLimit : Boolean,
    val saveOverRecurrencyLimit : Boolean,
    val userVisibilityInterval : Int,
    val userVisibility: Boolean,
    val displayError: Boolean,
    val logError : Boolean,
    val tbiVisibility : Boolean
)
