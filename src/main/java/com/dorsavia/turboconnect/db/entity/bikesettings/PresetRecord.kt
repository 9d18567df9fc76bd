package com.dorsavia.turboconnect.db.entity.bikesettings

import com.dorsavia.turboconnect.model.BikeType
import java.util.Date

/**
 * A tune preset of an account for a bike type, stored in Presets; an id of 0 means not stored yet.
 */
data class PresetRecord(
    val id: Long = 0,
    val remoteId: Long? = null,
    val isDeleted: Boolean = false,
    val bikeType: BikeType,
    val createAccount: String,
    val assistMode1: Int? = null,
    val assistMode2: Int? = null,
    val assistMode3: Int? = null,
    val motorCurrentScale1: Int? = null,
    val motorCurrentScale2: Int? = null,
    val motorCurrentScale3: Int? = null,
    val timestamp: Date,
    val settingName: String,
)
