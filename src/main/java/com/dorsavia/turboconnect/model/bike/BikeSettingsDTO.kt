/*
 * Converts a BikeSettingsDTO into two kinds of database record, and maps the API settings type
 * onto the local string constants. The factory record keeps the whole DTO as JSON. The preset
 * record copies only the assist mode and motor current fields.
 */
package com.dorsavia.turboconnect.model.bike

import com.dorsavia.turboconnect.db.entity.bikesettings.FactoryPresetRecord
import com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord
import com.dorsavia.turboconnect.model.BikeType
import kotlinx.serialization.json.Json
import com.dorsavia.turboconnect.api.bikesettings.BikeSettingsType as ApiBikeSettingsType

/**
 * A missing id is stored as id 0, and null text fields become empty strings; the whole DTO is
 * kept as JSON in jsonData.
 */
fun BikeSettingsDTO.toFactoryPresetRecord(bikeType: String, jsonSerializer: Json): FactoryPresetRecord =
    FactoryPresetRecord(
        id = id ?: 0,
        settingType = settingType.orEmpty(),
        settingName = settingName.orEmpty(),
        settingDescription = description.orEmpty(),
        bikeType = bikeType,
        bikeSN = bikeSN,
        jsonData = jsonSerializer.encodeToString(BikeSettingsDTO.serializer(), this)
    )

/**
 * The DTO's bikeType, timestamp and settingName must be non-null, or the !! throws. bikeType must
 * also match a BikeType constant name exactly, or valueOf throws IllegalArgumentException.
 */
fun BikeSettingsDTO.toPresetRecord(createAccount: String): PresetRecord =
    PresetRecord(
        remoteId = id,
        bikeType = BikeType.valueOf(bikeType!!),
        createAccount = createAccount,
        assistMode1 = assistMode1,
        assistMode2 = assistMode2,
        assistMode3 = assistMode3,
        motorCurrentScale1 = motorCurrentScale1,
        motorCurrentScale2 = motorCurrentScale2,
        motorCurrentScale3 = motorCurrentScale3,
        timestamp = timestamp!!,
        settingName = settingName!!
    )

/**
 * A when used as an expression must be exhaustive, so each new API case has to be mapped here
 * before this compiles.
 */
fun ApiBikeSettingsType.toBikeSettingsType(): String = when (this) {
    ApiBikeSettingsType.RIDE -> BikeSettingsType.RIDE
}
