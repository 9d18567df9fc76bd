/*
 * Compile-time string constants that DAO query strings can embed; only the string value reaches
 * SQL, so a constant's name need not match its column (COLUMN_DATE_CREATED is "timestamp").
 */
package com.dorsavia.turboconnect.db

/**
 * Column names for the queries of the bike settings DAOs.
 */
object ColumnNames {
    const val COLUMN_ID = "id"
    const val COLUMN_REMOTE_ID = "remoteId"
    const val COLUMN_IS_DELETED = "isDeleted"
    const val COLUMN_NAME = "settingName"
    const val COLUMN_BIKE_TYPE = "bikeType"
    const val COLUMN_SYNC_STATE = "syncState"
    const val COLUMN_SETTING_TYPE = "settingType"
    const val COLUMN_CLOUD_ACCOUNT = "createAccount"
    /**
     * Same string as COLUMN_ID, so either constant names the same "id" column in a query.
     */
    const val COLUMN_EVENT_ID = "id"
    const val COLUMN_BIKE_SERIAL_NUMBER = "systemEbikeSerialNumber"
    const val COLUMN_FIRMWARE_BUNDLE_ID = "systemFirmwareBundleId"
    const val COLUMN_BIKE_SETTINGS_ID = "bike_settings_id"
    const val COLUMN_PRESET_ID = "presetId"
    const val COLUMN_DATE_CREATED = "timestamp"
}
