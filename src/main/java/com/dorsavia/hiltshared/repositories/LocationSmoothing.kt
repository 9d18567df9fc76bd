package com.dorsavia.hiltshared.repositories

import android.location.Location
import java.time.Instant
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/**
 * Updates the current location with a new location and smoothly transitions to it.
 * The smoothing is done by interpolating between the current location and the new location.
 * The interpolation is done over a specified duration.
 * Without a current location, the new location is emitted at once.
 */
suspend operator fun LocationHolder.invoke(collector: FlowCollector<Location>, duration: Long, destination: Location) {
	// A null location means nothing emitted yet, so there is no start point to interpolate from.
	val previousLocation = this.location

	if (previousLocation == null) {
		collector.emit(destination)
		this.location = destination
		return
	}

	val startTime = Instant.now()

	// Smoothly transition to the new location and emit it to the flow
	while (currentCoroutineContext().isActive) {
		// Emits about every 50 ms; with a duration of 1000 that is about 19 interpolated points.
		delay(50) // Update smoothly

		val elapsedTime = Instant.now().toEpochMilli() - startTime.toEpochMilli()
		// Example: 500 ms elapsed over a duration of 1000 gives 0.5, halfway between start and
		// destination.
		val fraction = elapsedTime / duration.toDouble()

		if (fraction >= 1.0) break

		val interpolatedLatitude = previousLocation.latitude + (destination.latitude - previousLocation.latitude) * fraction
		val interpolatedLongitude = previousLocation.longitude + (destination.longitude - previousLocation.longitude) * fraction

		// Only latitude and longitude are set; other fields such as accuracy or bearing stay unset
		// on interpolated points.
		val interpolatedLocation = Location(destination.provider).apply {
			latitude = interpolatedLatitude
			longitude = interpolatedLongitude
		}

		this.location = interpolatedLocation
		collector.emit(interpolatedLocation)
	}

	// Runs after the loop ends, by fraction reaching 1 or by cancellation, so the exact
	// destination closes the transition.
	collector.emit(destination)
	this.location = destination
}

/** The smoothed transition from this holder's location to [destination], as a flow. */
fun LocationHolder.interpolate(duration: Long, destination: Location): Flow<Location> = flow {
	this@interpolate(this, duration, destination)
}
