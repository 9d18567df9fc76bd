/*
 * Stores a speed in meters per second, treating the input as kilometers per hour; valueIn divides
 * back into any SpeedUnit, and a null speed stays null.
 */
package com.dorsavia.android.utils

class SpeedMeasurement(speed: Double?) {
    val metersPerSecond : Double? = speed?.let {
        SpeedUnit.KilometersPerHour.meterPerSecondConversionFactor * speed
    }
    fun valueIn(unit: SpeedUnit) = metersPerSecond?.let { perSecond ->
        perSecond / unit.meterPerSecondConversionFactor
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpeedMeasurement

        // The Any? cast forces Double.equals, so NaN matches NaN and -0.0 differs from 0.0, which
        // keeps equality consistent with hashCode.
        if ((metersPerSecond as Any?) != other.metersPerSecond) return false

        return true
    }

    override fun hashCode(): Int {
        return metersPerSecond?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SpeedMeasurement(metersPerSecond=" + metersPerSecond + ")"
    }

}
