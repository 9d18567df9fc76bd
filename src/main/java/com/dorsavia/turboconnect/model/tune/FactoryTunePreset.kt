/*
 * Factory presets are tune presets whose bike type defaults to PROTOTYPE.
 */
package com.dorsavia.turboconnect.model.tune

import com.dorsavia.turboconnect.model.BikeType

interface FactoryTunePreset : TunePreset {
    val bikeType: BikeType
        get() = BikeType.PROTOTYPE
}
