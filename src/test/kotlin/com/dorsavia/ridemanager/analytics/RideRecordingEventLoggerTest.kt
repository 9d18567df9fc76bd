/*
 * Builds a RideRecordingEventLogger from device and location repositories on Robolectric's
 * application and a tracker that records every event it receives. It then logs one discard with
 * fixed ride stats and checks the single event that comes out.
 */
package com.dorsavia.ridemanager.analytics

import analytics.event.AnalyticsEvent
import app.settings.AnalyticsTracker
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.hiltshared.repositories.LocationRepository
import com.dorsavia.hiltshared.repositories.UserPreferencesStoreImpl
import com.dorsavia.ridemanager.RideManagerData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ride discard event that ends a recording: the last stats go out in seconds, missing ones as zero. */
@RunWith(RobolectricTestRunner::class)
class RideRecordingEventLoggerTest {
    @Test
    fun discardEventCarriesTheLastStatsWithoutALocationFix(): Unit = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Collects every event passed to the tracker so the test can require exactly one.
        val sent = mutableListOf<AnalyticsEvent>()
        // Only onEvent is used here; the other tracker callbacks do nothing.
        val tracker = object : AnalyticsTracker {
            override fun onEvent(analyticsEvent: AnalyticsEvent) { sent += analyticsEvent }
            override fun onScreenName(screenName: String) {}
            override fun reset() {}
            override fun setBusy(pushed: Boolean) {}
            override fun onItemChanged(item: DeviceInfoRepository.ConnectivityState) {}
        }
        val logger = RideRecordingEventLogger(
            DeviceInfoRepository(context),
            LocationRepository(context, UserPreferencesStoreImpl(context)),
            tracker,
        )
        // Only distance and the two times are set; every other field keeps RideManagerData's
        // defaults.
        val stats = RideManagerData().copy(
            distanceInMeters = 1200.0,
            movingTimeInMilliSeconds = 90_900,
            elapsedTimeInMilliSeconds = 120_000,
        )

        logger.logDiscardEvent(null, "ride-1", stats, isAutoDiscard = true)

        // single() fails if the logger sent no event or more than one, and the cast fails if the
        // event is of another type.
        val event = sent.single() as RideDiscardEvent
        assertEquals(1200.0, event.distance, 0.0)
        assertEquals(0.0, event.elevationGain, 0.0)
        // The expected 90 from 90_900 ms shows the conversion drops the partial second rather than
        // rounding it up to 91.
        assertEquals(90L, event.movingTime)
        assertEquals(120L, event.totalTime)
        assertEquals("ride-1", event.rideRecordingId)
        // No location permission, so no fix and no accuracy.
        assertNull(event.horizontalAccuracy)
    }
}
