/*
 * Holds one error rule as a serializable record for kotlinx.serialization. The camelCase
 * properties use their own names as keys, while the rest map to capitalized keys through
 * SerialName.
 */
package com.dorsavia.turboconnect.model.diagnose

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so under default Json settings every key must appear in the
 * input. A missing key, or a null for a non-nullable property, makes decoding fail.
 */
@Serializable
data class ErrorRuleDTO(
    val sbcErrorCode: Long,
    val bitPattern: String,
    val manufacturerErrorCode: String,
    val manufacturerDescription: String,
    val specializedErrorCode: String?,
    @SerialName("Severity") val severity: String?,
    @SerialName("UserAction") val userAction: String,


    @SerialName("RecurrencyLimit") val recurrencyLimit: Int?,
    @SerialName("DetectionInterval") val detectionInterval: Long?,
    @SerialName("ResetIntervalCount") val resetIntervalCount: Int?,
    @SerialName("RecurrencyAction") val recurrencyAction: String?,
    @SerialName("ServiceAction") val serviceAction: String?,
    @SerialName("SaveUnderRecurrencyLimit") val saveUnderRecurrencyLimit: Boolean?,
    @SerialName("SaveOverRecurrencyLimit") val saveOverRecurrencyLimit: Boolean?,
    @SerialName("UserVisibilityInterval") val userVisibilityInterval: Int,
    @SerialName("UserVisibility") val userVisibility: Boolean,
    @SerialName("DisplayError") val displayError: Boolean,
    @SerialName("LogError") val logError: Boolean,
    @SerialName("TBIVisibility") val tbiVisibility: Boolean,
)
