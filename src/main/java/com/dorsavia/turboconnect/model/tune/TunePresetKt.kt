/*
 * Translates tune presets to and from flat preset records that hold only support and peak-power
 * values for ECO, TRAIL and TURBO. toPresetRecord pulls each of the six values out of the preset's
 * modes through findPresetValue. toTunePreset goes the other way: it feeds each stored value
 * through addModeValue into an ordered per-mode map, which the configuration then turns back into
 * a preset.
 */
@file:JvmName("TunePresetKt")

package com.dorsavia.turboconnect.model.tune

import com.dorsavia.turboconnect.api.tune.AbstractTuneConfiguration
import com.dorsavia.turboconnect.api.tune.GenericTunableParameterBase
import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.api.tune.TuneParameterValue
import com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.tune.MetaParameterType.ASSIST_PEAK_POWER
import com.dorsavia.turboconnect.model.tune.MetaParameterType.ASSIST_SUPPORT
import com.dorsavia.turboconnect.model.tune.TravelMode.ECO
import com.dorsavia.turboconnect.model.tune.TravelMode.TRAIL
import com.dorsavia.turboconnect.model.tune.TravelMode.TURBO

/**
 * Returns null when the mode or the parameter is absent, and uses only the first match of each.
 */
fun InternalTunePreset.findPresetValue(mode: TravelMode, type: MetaParameterType): Int? {
    val presetMode = modes.firstOrNull { it.travelMode == mode } ?: return null
    val presetParameter = presetMode.presetParameters?.firstOrNull {
        it.meta.parameterType == type
    }
    return presetParameter?.value
}

/**
 * Adds a value only if the configuration offers this mode and parameter type and can build a value
 * from the integer; otherwise it returns without changing the map.
 */
fun TuneConfiguration.addModeValue(
    map: LinkedHashMap<TravelMode, MutableList<TuneParameterValue>>,
    integer: Int?,
    mode: TravelMode,
    type: MetaParameterType
) {
    // A null record column adds nothing to the map.
    integer ?: return
    val configuration = this as AbstractTuneConfiguration
    val tunableMode = configuration.availableModes.firstOrNull { it.travelMode == mode } ?: return
    val tunableParameter = tunableMode.tunableParameters
        ?.firstOrNull { it.meta.parameterType == type }
        ?: return
    val tuneParameterValue = configuration.getTuneParameterValue(
        tunableParameter as GenericTunableParameterBase<*, *>,
        integer
    ) ?: return
    val list = map[mode]
    // On a mutable list, add normally returns true, so a new list is made only for a mode not yet
    // in the map; for example, ECO support followed by ECO peak power gives one list of two
    // values.
    if (list == null || !list.add(tuneParameterValue)) {
        map[mode] = mutableListOf(tuneParameterValue)
    }
}

fun InternalTunePreset.toPresetRecord(createAccount: String, bikeType: BikeType): PresetRecord {
    return PresetRecord(
        id = id,
        remoteId = remoteId,
        bikeType = bikeType,
        createAccount = createAccount,
        assistMode1 = findPresetValue(ECO, ASSIST_SUPPORT),
        assistMode2 = findPresetValue(TRAIL, ASSIST_SUPPORT),
        assistMode3 = findPresetValue(TURBO, ASSIST_SUPPORT),
        motorCurrentScale1 = findPresetValue(ECO, ASSIST_PEAK_POWER),
        motorCurrentScale2 = findPresetValue(TRAIL, ASSIST_PEAK_POWER),
        motorCurrentScale3 = findPresetValue(TURBO, ASSIST_PEAK_POWER),
        timestamp = timestamp,
        settingName = name
    )
}

fun PresetRecord.toTunePreset(tuneConfiguration: TuneConfiguration): TunePreset {
    // Insertion order keeps the modes in the order they first receive a value: ECO, TRAIL, TURBO.
    val map = LinkedHashMap<TravelMode, MutableList<TuneParameterValue>>()
    tuneConfiguration.addModeValue(map, assistMode1, ECO, ASSIST_SUPPORT)
    tuneConfiguration.addModeValue(map, assistMode2, TRAIL, ASSIST_SUPPORT)
    tuneConfiguration.addModeValue(map, assistMode3, TURBO, ASSIST_SUPPORT)
    tuneConfiguration.addModeValue(map, motorCurrentScale1, ECO, ASSIST_PEAK_POWER)
    tuneConfiguration.addModeValue(map, motorCurrentScale2, TRAIL, ASSIST_PEAK_POWER)
    tuneConfiguration.addModeValue(map, motorCurrentScale3, TURBO, ASSIST_PEAK_POWER)
    return (tuneConfiguration as AbstractTuneConfiguration).getTunePreset(settingName, map)
}
