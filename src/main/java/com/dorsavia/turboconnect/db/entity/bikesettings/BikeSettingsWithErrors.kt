/*
 * Groups one bike settings event record with its list of error records, each carrying a rule; the
 * list may be empty.
 */
package com.dorsavia.turboconnect.db.entity.bikesettings

import com.dorsavia.turboconnect.db.entity.error.ErrorRecordWithRule

data class BikeSettingsWithErrors(
    val bikeSettingsEvent: BikeSettingsEventRecord,
    val errors: List<ErrorRecordWithRule>
)
