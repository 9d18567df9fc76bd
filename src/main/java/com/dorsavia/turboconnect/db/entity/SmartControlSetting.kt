/*
 * Describes one smart-control settings record that Moshi can read from JSON and Room can store as
 * a row of smart_control_setting. Each field carries both its JSON key and its column name, so one
 * parsed object can be saved without being copied into another type.
 */
package com.dorsavia.turboconnect.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.squareup.moshi.Json

/**
 * JSON keys are capitalised while columns are snake_case, and names can differ, e.g.
 * ExpirationIntervalInSeconds is stored as expiration_interval.
 */
@Entity(tableName = "smart_control_setting")
data class SmartControlSetting constructor(
    @ColumnInfo(name = "file_version")
    @Json(name = "FileVersion")
    val fileVersion: String,

    @ColumnInfo(name = "last_updated_in_seconds")
    @Json(name = "LastUpdatedInSeconds")
    val lastUpdatedInSeconds: Long,

    @ColumnInfo(name = "info")
    @Json(name = "Info")
    val info: String,

    @ColumnInfo(name = "description")
    @Json(name = "Description")
    val description: String,

    @ColumnInfo(name = "version")
    @Json(name = "Version")
    val version: String,

    @ColumnInfo(name = "expiration_interval")
    @Json(name = "ExpirationIntervalInSeconds")
    val expirationInterval: Long,

    @ColumnInfo(name = "generic_params")
    @Json(name = "GenericParams")
    val genericParams: SmartControlGenericParams,

    @ColumnInfo(name = "heart_rate_params")
    @Json(name = "HeartRateParams")
    val heartRateParams: SmartControlHeartRateParams
)
