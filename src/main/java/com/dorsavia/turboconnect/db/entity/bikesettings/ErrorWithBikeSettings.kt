/*
 * Pairs one error record and its rule with a single bike settings event, seen from the error side.
 */
package com.dorsavia.turboconnect.db.entity.bikesettings

import com.dorsavia.turboconnect.db.entity.error.ErrorRecordWithRule

data class ErrorWithBikeSettings(
    val error: ErrorRecordWithRule,
    val bikeSettingsEvent: BikeSettingsEventRecord
)
