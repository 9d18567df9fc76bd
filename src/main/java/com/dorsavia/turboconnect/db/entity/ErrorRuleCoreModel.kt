package com.dorsavia.turboconnect.db.entity

import kotlinx.serialization.Serializable

/**
 * An error rule with the category name of its ErrorCategories row, as handed to native code.
 */
@Serializable
data class ErrorRuleCoreModel(
    val id: Long,
    val sbcErrorCode: Long,
    val bitPattern: String,
    val manufacturerErrorCode: String,
    val manufacturerDescription: String,
    val specializedErrorCode: String,
    val severity: String,
    val userAction: String,
    val recurrencyLimit: Int,
    val detectionInterval: Long,
    val resetIntervalCount: Int,
    val recurrencyAction: String,
    val serviceAction: String,
    val saveUnderRecurrencyLimit: Boolean,
    val saveOverRecurrencyLimit: Boolean,
    val userVisibilityInterval: Int,
    val userVisibility: Boolean,
    val displayError: Boolean,
    val logError: Boolean,
    val tbiVisibility: Boolean,
    val category: String,
)
