/*
 * Extension functions turn error category and error rule DTOs into database entities. Each passes
 * 0L as the entity's first field. The caller supplies the external id or the owning category id,
 * and bikeTypes is stored as its toString() text.
 */
package com.dorsavia.turboconnect.model.diagnose

import com.dorsavia.turboconnect.db.entity.error.ErrorCategory
import com.dorsavia.turboconnect.db.entity.error.ErrorRule

// Error rule conversions from DTO to DB entity
fun ErrorCategoryDTO.toErrorCategory(externalId: Long) = ErrorCategory(
    0L,
    externalId,
    errorPrefix,
    category,
    manufacturer,
    bikeTypes.toString(),
    type,
    description,
    bitPatternDescription
)

/**
 * Null optional fields get defaults: empty strings for codes, severity and actions,
 * recurrencyLimit 1000, detectionInterval 0, resetIntervalCount 1, and both save flags false.
 */
fun ErrorRuleDTO.toErrorRule(categoryId: Long) = ErrorRule(
    0L,
    categoryId,
    sbcErrorCode,
    bitPattern,
    manufacturerErrorCode,
    manufacturerDescription,
    specializedErrorCode ?: "",
    severity ?: "",
    userAction,
    recurrencyLimit ?: 1000,
    detectionInterval ?: 0L,
    resetIntervalCount ?: 1,
    recurrencyAction ?: "",
    serviceAction ?: "",
    saveUnderRecurrencyLimit ?: false,
    saveOverRecurrencyLimit ?: false,
    userVisibilityInterval,
    userVisibility,
    displayError,
    logError,
    tbiVisibility
)
