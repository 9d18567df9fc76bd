/*
 * Holds one link between a bike settings event id and an error id.
 */
package com.dorsavia.turboconnect.db.entity.bikesettings

data class BikeSettingsXRefError(
    val bikeSettingsEventId: Long,
    val errorId: Long
)
