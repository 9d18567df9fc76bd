/*
 * Holds a length in meters: each constructor multiplies by its unit's factor and valueIn divides
 * by one, with null passing through.
 */
package com.dorsavia.android.utils

data class LengthMeasurement(val meters: Double?) {
    constructor(length: Double? = null, unit: LengthUnit = LengthUnit.Meters) :
            this(meters = length?.let { it * unit.meterConversionFactor })

    /**
     * Scales by the speed unit's meters-per-second factor, so the stored value is meters covered
     * per second.
     */
    constructor(length: Double?, unit: SpeedUnit) :
            this(meters = length?.let { it * unit.meterPerSecondConversionFactor })

    fun valueIn(unit: LengthUnit): Double? = meters?.div(unit.meterConversionFactor)
}
