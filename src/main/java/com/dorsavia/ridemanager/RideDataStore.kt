/*
 * Turns each recorder sample into ride state: every sample replaces the whole RideManagerData in a
 * StateFlow. A sample that carries both coordinates also emits a LatLng on a separate shared flow.
 */
package com.dorsavia.ridemanager

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.metrics.Metric
import app.metrics.Metric.MetricType.*
import app.metrics.RideRecorder
import samples.TimedSample

class RideDataStore : RideRecorder.SampleListener {
    val mutableRideData = MutableStateFlow(RideManagerData())
    val rideData = mutableRideData.asStateFlow()

    /**
     * With no replay and one extra buffer slot, tryEmit never suspends: a location that finds the
     * buffer full is dropped. A collector that subscribes later gets no earlier locations.
     */
    private val locationEvents = MutableSharedFlow<LatLng>(extraBufferCapacity = 1)
    val locationUpdates = locationEvents.asSharedFlow()

    override fun onSample(dataUpdate: TimedSample) {
        // Every field is read from this sample alone, so a metric missing from the sample becomes
        // null rather than keeping its earlier value. Values arrive as Double and are truncated
        // where a whole number is needed: an elapsed time of 1500.9 becomes 1500, and an assist
        // mode of 2.7 becomes 2.
        mutableRideData.value = RideManagerData(
            assistMode = dataUpdate[MOTOR_ASSIST_MODE]?.value?.asDouble()?.toInt(),
            averageCadence = dataUpdate[CADENCE_AVERAGE]?.value?.asDouble(),
            averagePower = dataUpdate[POWER_AVERAGE]?.value?.asDouble(),
            averageSpeedInMetersPerSecond = dataUpdate[SPEED_AVERAGE]?.value?.asDouble(),
            batteryStateOfCharge = dataUpdate[EBIKE_BATTERY_COMBINED_SOC]?.value?.asDouble(),
            cadence = dataUpdate[Metric.MetricType.CADENCE]?.value?.asDouble(),
            caloriesInKiloCalories = dataUpdate[Metric.MetricType.CALORIES]?.value?.asDouble(),
            timeOfDayInEpochMillis = dataUpdate[CURRENT_TIME]?.value?.asDouble()?.toLong(),
            distanceInMeters = dataUpdate[DISTANCE]?.value?.asDouble(),
            elevationGainInMeters = dataUpdate[ASCENT]?.value?.asDouble(),
            elevationInMeters = dataUpdate[ALTITUDE_CURRENT]?.value?.asDouble(),
            elevationLossInMeters = dataUpdate[DESCENT]?.value?.asDouble(),
            elapsedTimeInMilliSeconds = dataUpdate[ELAPSED_TIME]?.value?.asDouble()?.toLong(),
            maxSpeedInMetersPerSecond = dataUpdate[SPEED_MAXIMUM]?.value?.asDouble(),
            motorPower = dataUpdate[MOTOR_POWER]?.value?.asDouble(),
            movingTimeInMilliSeconds = dataUpdate[TRAINING_TIME]?.value?.asDouble()?.toLong(),
            power = dataUpdate[POWER]?.value?.asDouble(),
            speedInMetersPerSecond = dataUpdate[SPEED_CURRENT]?.value?.asDouble(),
        )

        val latitude = dataUpdate[LATITUDE]?.value?.asDouble()
        val longitude = dataUpdate[LONGITUDE]?.value?.asDouble()

        // A sample with only one of the two coordinates emits no location.
        if (latitude != null && longitude != null) {
            locationEvents.tryEmit(LatLng(latitude, longitude))
        }
    }

    fun clear() {
        // Only the ride data is reset; locationUpdates keeps no state, so there is nothing to
        // clear there.
        mutableRideData.value = RideManagerData()
    }
}
