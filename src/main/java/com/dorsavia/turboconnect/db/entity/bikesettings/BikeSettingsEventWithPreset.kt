/*
 * Pairs one bike settings event record with one preset record.
 */
package com.dorsavia.turboconnect.db.entity.bikesettings

data class BikeSettingsEventWithPreset(
    val event: BikeSettingsEventRecord,
    val preset: PresetRecord
)
