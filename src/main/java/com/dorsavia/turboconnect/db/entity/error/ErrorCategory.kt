package com.dorsavia.turboconnect.db.entity.error

/**
 * Data class to represent an error category
 */
data class ErrorCategory(
    val id: Long,
    val version: Long,
    val errorPrefix: String,
    val category: String,
    val manufacturer: String,
    val bikeTypes: String,
    val type: String,
    val description: String,
    val bitPatternDescription: String
)
