/*
 * Reasons location data fails a check: each case carries the measured percentage and its
 * threshold, two cases name the data series, and NotAccurateEnough adds a threshold in meters.
 */
package com.dorsavia.android.utils

sealed class LocationError {
    abstract val percentage: Float
    abstract val thresholdPercentage: Double

    data class MissingLocationData(
        override val percentage: Float,
        override val thresholdPercentage: Double
    ) : LocationError()

    data class TooManyNullValues(
        override val percentage: Float,
        override val thresholdPercentage: Double,
        val dataSeriesName: String
    ) : LocationError()

    data class NotAccurateEnough(
        override val percentage: Float,
        override val thresholdPercentage: Double,
        val thresholdMeters: Int,
        val dataSeriesName: String
    ) : LocationError()
}
