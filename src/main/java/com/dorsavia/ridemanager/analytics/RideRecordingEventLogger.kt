package com.dorsavia.ridemanager.analytics

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.hiltshared.repositories.LocationRepository
import com.dorsavia.ridemanager.RideManagerData
import kotlinx.coroutines.flow.firstOrNull
import kotlin.reflect.jvm.internal.impl.types.d_2
import tracking.AnalyticsTracker
import tracking.DefaultAnalyticsTracker

/**
 * Adds ride analytics on top of the default tracker; the AnalyticsTracker methods forward
 * unchanged to the delegate.
 */
internal class RideRecordingEventLogger(
    private val powerRepository: DeviceInfoRepository,
    private val locationRepository: LocationRepository,
    delegate: DefaultAnalyticsTracker,
) : AnalyticsTracker {
    /**
     * Stored as the interface type so the overrides below forward through AnalyticsTracker.
     */
    private val delegate: AnalyticsTracker = delegate

    /**
     * Suspends while it waits for that location fix before logging.
     */
    suspend fun logDiscardEvent(
        cta: CallToAction?,
        rideRecordingId: String?,
        lastStats: RideManagerData,
        isAutoDiscard: Boolean,
    ) {
        // Takes a single location fix for accuracy; if there is no flow or no fix, both accuracies
        // are reported as null.
        val lastLocation = locationRepository.locationUpdates(isContinuous = false)?.firstOrNull()
        delegate.logEvent(
            event =
                RideDiscardEvent(
                    currentScreen = d_2.P,
                    cta = cta,
                    lowPowerMode = powerRepository.isPowerSaveMode(),
                    rideRecordingId = rideRecordingId,
                    horizontalAccuracy = lastLocation?.accuracy?.toDouble(),
                    verticalAccuracy = lastLocation?.verticalAccuracyMeters?.toDouble(),
                    distance = lastStats.distance ?: 0.0,
                    elevationGain = lastStats.elevationGain ?: 0.0,
                    movingTime = (lastStats.movingTimeMillis?.toLong() ?: 0) / 1000,
                    totalTime = (lastStats.totalTimeMillis?.toLong() ?: 0) / 1000,
                    isAutoDiscard = isAutoDiscard,
                ),
        )
    }

    suspend fun logStartEvent(
        source: RideStartSource,
        localRideRecordingId: String?,
    ) {
        // Same single-fix lookup as the discard event, for the start accuracy fields.
        val lastLocation = locationRepository.locationUpdates(isContinuous = false)?.firstOrNull()
        delegate.logEvent(
            event =
                RideStartEvent(
                    currentScreen = d_2.P,
                    source = source,
                    lowPowerMode = powerRepository.isPowerSaveMode(),
                    rideRecordingId = localRideRecordingId,
                    horizontalAccuracy = lastLocation?.accuracy?.toDouble(),
                    verticalAccuracy = lastLocation?.verticalAccuracyMeters?.toDouble(),
                ),
        )
    }

    /**
     * Not suspending: pause and resume events carry no location, so no fix is awaited.
     */
    fun logPauseEvent(
        source: PauseSource,
        rideRecordingId: String?,
    ) {
        delegate.logEvent(
            event =
                RidePauseEvent(
                    currentScreen = d_2.P,
                    source = source,
                    lowPowerMode = powerRepository.isPowerSaveMode(),
                    rideRecordingId = rideRecordingId,
                ),
        )
    }

    fun logResumeEvent(
        source: ResumeSource,
        rideRecordingId: String?,
    ) {
        delegate.logEvent(
            event =
                RideResumeEvent(
                    currentScreen = d_2.P,
                    source = source,
                    lowPowerMode = powerRepository.isPowerSaveMode(),
                    rideRecordingId = rideRecordingId,
                ),
        )
    }

    /**
     * Uses the same null-to-zero and millisecond-to-second rules as the discard event, so a
     * recovery event and a discard event give matching numbers for the same stats.
     */
    fun logRideStats(
        recoverySucceeded: Boolean,
        lastStats: RideManagerData,
    ) {
        delegate.logEvent(
            RideRecoveryEvent(
                recoverySucceeded = recoverySucceeded,
                distance = lastStats.distance ?: 0.0,
                elevationGain = lastStats.elevationGain ?: 0.0,
                movingTime = (lastStats.movingTimeMillis?.toLong() ?: 0) / 1000,
                totalTime = (lastStats.totalTimeMillis?.toLong() ?: 0) / 1000,
            ),
        )
    }

    override fun start() = delegate.start()

    override fun logScreenChange(id: String) = delegate.logScreenChange(id)

    override fun setLowPowerMode(enabled: Boolean) = delegate.setLowPowerMode(enabled)

    override fun logNetworkStatus(networkStatus: DeviceInfoRepository.ConnectivityState) = delegate.logNetworkStatus(networkStatus)

    override fun logEvent(event: AnalyticsEvent) = delegate.logEvent(event)
}
