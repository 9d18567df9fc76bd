package com.dorsavia.turboconnect.db.entity.bikesettings

/**
 * A factory preset for a bike type, stored in FactoryPresetsRecords with its settings as JSON.
 */
data class FactoryPresetRecord(
    val id: Long,
    val userId: Long? = null,
    val settingType: String,
    val settingName: String,
    val settingDescription: String,
    val bikeType: String,
    val bikeSN: String? = null,
    val jsonData: String,
)
