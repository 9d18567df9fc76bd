/*
 * Holds one link between a bike settings event id and a preset id.
 */
package com.dorsavia.turboconnect.db.entity.bikesettings

data class BikeSettingsXRefPreset(
    val bikeSettingsEventId: Long,
    val presetId: Long
)
