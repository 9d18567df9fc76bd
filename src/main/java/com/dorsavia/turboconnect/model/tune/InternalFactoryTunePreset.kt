package com.dorsavia.turboconnect.model.tune

import com.dorsavia.turboconnect.api.tune.PresetMode
import com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord
import com.dorsavia.turboconnect.model.BikeType

/**
 * The SDK's factory preset of a bike type: the factory tune values with the modes of the bike's
 * tune configuration. It has no stored record; applying it records one built for the user.
 */
data class InternalFactoryTunePreset(
    override val id: Long,
    val presetName: String,
    override val modes: List<PresetMode>,
    override val bikeType: BikeType,
) : FactoryTunePreset {
    override val name: String
        get() = presetName

    fun toPresetRecord(createAccount: String): PresetRecord =
        InternalTunePreset(presetName = presetName, modes = modes).toPresetRecord(createAccount, bikeType)
}
