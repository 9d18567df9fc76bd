package com.dorsavia.turboconnect.db

/**
 * Table names for the queries of the bike settings DAOs.
 */
object TableNames {
    const val TABLE_BIKE_SETTINGS_EVENT_RECORD = "BikeSettingsEvent"
    const val TABLE_PRESETS_RECORD = "Presets"
    const val TABLE_FACTORY_PRESETS_RECORD = "FactoryPresetsRecords"
    const val TABLE_BIKE_SETTINGS_EVENT_RECORD_X_REF_PRESET = "BikeSettingsXRefPreset"
}
