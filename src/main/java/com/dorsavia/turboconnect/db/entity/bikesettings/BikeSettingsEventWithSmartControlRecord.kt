/*
 * Pairs one bike settings event record with one smart control record.
 */
package com.dorsavia.turboconnect.db.entity.bikesettings

data class BikeSettingsEventWithSmartControlRecord(
    val bikeSettingsEventRecord: BikeSettingsEventRecord,
    val smartControlRecord: SmartControlRecord
)
