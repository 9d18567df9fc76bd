/*
 * Pairs a motor speed limit Resource with a LengthMeasurement; by default it starts as Loading
 * with a LengthMeasurement built from null.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import com.dorsavia.android.utils.LengthMeasurement

data class MotorSpeedLimitInfo(
    val speedLimit: Resource<String> = Resource.Loading,
    val lengthMeasurement: LengthMeasurement = LengthMeasurement(null)
) {
    /**
     * Replaces the equals that the data class would generate with the same field-by-field check
     * over both properties.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MotorSpeedLimitInfo) return false

        if (speedLimit != other.speedLimit) return false
        if (lengthMeasurement != other.lengthMeasurement) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both hashes with the 31 multiplier, so instances that are equal always hash
        // equally.
        var result = speedLimit.hashCode()
        result = 31 * result + lengthMeasurement.hashCode()
        return result
    }

    override fun toString(): String {
        return "MotorSpeedLimit(speedLimit=$speedLimit, lengthMeasurement=$lengthMeasurement)"
    }
}
