/*
 * Tests RideDataStore.onSample. Each sample replaces the ride stats whole, so a metric missing
 * from a later sample reads as null. locationUpdates emits a position only when a sample carries
 * both latitude and longitude.
 */
package com.dorsavia.ridemanager

import app.measurement2.DoubleMeasurement
import app.metrics.Metric
import app.metrics.Metric.MetricType
import app.metrics.RideRecorder
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import samples.TimedSample

class RideDataStoreTest {

    /**
     * Builds a sample at time 0, recording in a ride with a fixed GPS status, with one Metric for
     * each given type and value.
     */
    private fun sample(vararg values: Pair<MetricType, Double>) = TimedSample(
        0L,
        RideRecorder.RecorderState.IN_RIDE_RECORDING,
        TimedSample.GpsStatus.FIXED,
        values.associate { (type, value) -> type to Metric(type, DoubleMeasurement(value)) },
    )

    @Test
    fun eachSampleReplacesTheRideStatsAndOnlyAFullFixIsAPosition() = runBlocking {
        val store = RideDataStore()
        // UNDISPATCHED runs the collector up to its first suspension right away, so it is
        // subscribed before the first onSample.
        val position = async(start = CoroutineStart.UNDISPATCHED) { store.locationUpdates.first() }

        store.onSample(sample(MetricType.SPEED_CURRENT to 7.5, MetricType.DISTANCE to 1200.0, MetricType.LATITUDE to 47.0))
        assertEquals(7.5, store.rideData.value.speedInMetersPerSecond)
        assertEquals(1200.0, store.rideData.value.distanceInMeters)

        // The first sample carried only latitude and produced no position; this one carries both,
        // so the position is LatLng(47.0, 8.5).
        store.onSample(sample(MetricType.LATITUDE to 47.0, MetricType.LONGITUDE to 8.5))
        // This sample has no DISTANCE, so the earlier 1200.0 is gone and the value reads null.
        assertNull(store.rideData.value.distanceInMeters)
        assertEquals(LatLng(47.0, 8.5), position.await())
    }
}
