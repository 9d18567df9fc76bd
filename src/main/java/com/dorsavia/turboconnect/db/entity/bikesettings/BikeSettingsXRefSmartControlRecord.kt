/*
 * Holds one link between a bike settings event id and a smart control record id.
 */
package com.dorsavia.turboconnect.db.entity.bikesettings

data class BikeSettingsXRefSmartControlRecord(
    val bikeSettingsEventId: Long,
    val smartControlRecordId: Long
)
