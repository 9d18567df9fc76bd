/*
 * Runs GpsKalmanFilter over 20 noisy fixes of a ride due north and checks that the estimated
 * position and latitude rate end close to the true track.
 */
package app.gps.smoothing

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class GpsKalmanFilterTest {
    @Test
    fun noisyFixesOfAStraightRideAreSmoothedTowardsTheTrack() {
        // 10 m/s due north from 52°N 4°E; fixes scatter 0.001° (about 110 m) either side.
        val degreesPerSecond = 10.0 / 111120.0
        val filter = GpsKalmanFilter(52.0, 4.0, 10.0, 0.0, 10.0, 1.0, 0L)
        var worstRawError = 0.0
        for (second in 1..20) {
            val trueLatitude = 52.0 + second * degreesPerSecond
            // The sign alternates each second, so the scatter averages out around the track.
            val noise = if (second % 2 == 0) 0.001 else -0.001
            worstRawError = maxOf(worstRawError, abs(noise))
            // Longitude gets the opposite offset around 4°, so both coordinates are noisy.
            filter.update(trueLatitude + noise, 4.0 - noise, 10.0, 0.0, 10.0, 10.0, 10.0, 5.0, second * 1000L)
        }
        // In this state, index 0 is latitude, 1 the latitude rate and 2 longitude.
        val state = filter.kalmanFilter.stateEstimation
        val trueLatitude = 52.0 + 20 * degreesPerSecond
        // A quarter of 0.001° is 0.00025°, about 28 m.
        assertTrue(abs(state[0] - trueLatitude) < worstRawError / 4)
        assertTrue(abs(state[2] - 4.0) < worstRawError / 4)
        // The latitude rate stays near the ride's 10 m/s.
        assertEquals(degreesPerSecond, state[1], degreesPerSecond / 2)
        // The measurement scale stays at 1.0 after these updates.
        assertEquals(1.0, filter.measurement.scale, 0.0)
    }
}
