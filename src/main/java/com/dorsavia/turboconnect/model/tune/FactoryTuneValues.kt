package com.dorsavia.turboconnect.model.tune

import com.dorsavia.turboconnect.api.tune.AbstractTuneConfiguration
import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.api.tune.TuneParameterValue
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.model.tune.MetaParameterType.ASSIST_PEAK_POWER
import com.dorsavia.turboconnect.model.tune.MetaParameterType.ASSIST_SUPPORT
import com.dorsavia.turboconnect.model.tune.TravelMode.ECO
import com.dorsavia.turboconnect.model.tune.TravelMode.TRAIL
import com.dorsavia.turboconnect.model.tune.TravelMode.TURBO

/**
 * The tune values of one factory preset of a bike type, as the factory-presets service sends them:
 * support (assist mode n) and peak power (motor current scale n) of Eco, Trail and Turbo.
 */
data class FactoryTuneValues(
    val id: Long,
    val name: String,
    val assistMode1: Int? = null,
    val assistMode2: Int? = null,
    val assistMode3: Int? = null,
    val motorCurrentScale1: Int? = null,
    val motorCurrentScale2: Int? = null,
    val motorCurrentScale3: Int? = null,
)

fun BikeSettingsDTO.toFactoryTuneValues(): FactoryTuneValues = FactoryTuneValues(
    id = id ?: 0,
    name = settingName.orEmpty(),
    assistMode1 = assistMode1,
    assistMode2 = assistMode2,
    assistMode3 = assistMode3,
    motorCurrentScale1 = motorCurrentScale1,
    motorCurrentScale2 = motorCurrentScale2,
    motorCurrentScale3 = motorCurrentScale3,
)

/**
 * The factory preset with the modes of the bike's tune configuration, in the order and with the
 * skipping rules of a stored preset (PresetRecord.toTunePreset).
 */
fun FactoryTuneValues.toFactoryTunePreset(bikeType: BikeType, tuneConfiguration: TuneConfiguration): FactoryTunePreset {
    val map = LinkedHashMap<TravelMode, MutableList<TuneParameterValue>>()
    tuneConfiguration.addModeValue(map, assistMode1, ECO, ASSIST_SUPPORT)
    tuneConfiguration.addModeValue(map, assistMode2, TRAIL, ASSIST_SUPPORT)
    tuneConfiguration.addModeValue(map, assistMode3, TURBO, ASSIST_SUPPORT)
    tuneConfiguration.addModeValue(map, motorCurrentScale1, ECO, ASSIST_PEAK_POWER)
    tuneConfiguration.addModeValue(map, motorCurrentScale2, TRAIL, ASSIST_PEAK_POWER)
    tuneConfiguration.addModeValue(map, motorCurrentScale3, TURBO, ASSIST_PEAK_POWER)
    val preset = (tuneConfiguration as AbstractTuneConfiguration).getTunePreset(name, map)
    return InternalFactoryTunePreset(id = id, presetName = name, modes = preset.modes, bikeType = bikeType)
}
