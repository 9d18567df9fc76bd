/*
 * Wraps an AnalyticsTracker, forwarding its methods unchanged and adding helpers that build ride
 * recording events and hand them to the wrapped tracker. Each helper stamps the event with the
 * current screen from AnalyticsSession and the power-save flag read at call time. The discard and
 * start helpers suspend to read one location for accuracy values. The stats helpers convert
 * millisecond durations to whole seconds and use zero for missing figures.
 */
package com.dorsavia.ridemanager.analytics

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.hiltshared.repositories.LocationRepository
import com.dorsavia.ridemanager.RideManagerData
import kotlinx.coroutines.flow.firstOrNull
import analytics.event.AnalyticsSession
import app.settings.AnalyticsTracker

internal class RideRecordingEventLogger(
    private val powerRepository: DeviceInfoRepository,
    private val locationRepository: LocationRepository,
    delegate: AnalyticsTracker,
) : AnalyticsTracker {
    private val delegate: AnalyticsTracker = delegate

    /**
     * Missing stats become zero, and integer division drops fractions, so 90,999 ms gives 90
     * seconds.
     */
    suspend fun logDiscardEvent(
        cta: CallToAction?,
        rideRecordingId: String?,
        lastStats: RideManagerData,
        isAutoDiscard: Boolean,
    ) {
        // Suspends until the unsmoothed location flow emits once; a null flow, or one that
        // completes empty, leaves both accuracies null.
        val lastLocation = locationRepository.observeCurrentLocation(smooth = false)?.firstOrNull()
        delegate.onEvent(
                RideDiscardEvent(
                    currentScreen = AnalyticsSession.screenValue,
                    cta = cta,
                    lowPowerMode = powerRepository.isPowerSaveMode,
                    rideRecordingId = rideRecordingId,
                    horizontalAccuracy = lastLocation?.accuracy?.toDouble(),
                    verticalAccuracy = lastLocation?.verticalAccuracyMeters?.toDouble(),
                    distance = lastStats.distanceInMeters ?: 0.0,
                    elevationGain = lastStats.elevationGainInMeters ?: 0.0,
                    movingTime = (lastStats.movingTimeInMilliSeconds ?: 0) / 1000,
                    totalTime = (lastStats.elapsedTimeInMilliSeconds ?: 0) / 1000,
                    isAutoDiscard = isAutoDiscard,
                ),
        )
    }

    suspend fun logStartEvent(
        source: RideStartSource,
        localRideRecordingId: String,
    ) {
        // This is the same single location read as in the discard helper, so a start event can
        // also carry null accuracies.
        val lastLocation = locationRepository.observeCurrentLocation(smooth = false)?.firstOrNull()
        delegate.onEvent(
                RideStartEvent(
                    currentScreen = AnalyticsSession.screenValue,
                    source = source,
                    lowPowerMode = powerRepository.isPowerSaveMode,
                    localRideRecordingId = localRideRecordingId,
                    horizontalAccuracy = lastLocation?.accuracy?.toDouble(),
                    verticalAccuracy = lastLocation?.verticalAccuracyMeters?.toDouble(),
                ),
        )
    }

    /**
     * Not suspending, since pause, resume, end and save events carry no location data.
     */
    fun logPauseEvent(
        source: PauseSource,
        rideRecordingId: String?,
    ) {
        delegate.onEvent(
                RidePauseEvent(
                    currentScreen = AnalyticsSession.screenValue,
                    source = source,
                    lowPowerMode = powerRepository.isPowerSaveMode,
                    rideRecordingId = rideRecordingId,
                ),
        )
    }

    fun logResumeEvent(
        source: ResumeSource,
        rideRecordingId: String?,
    ) {
        delegate.onEvent(
                RideResumeEvent(
                    currentScreen = AnalyticsSession.screenValue,
                    source = source,
                    lowPowerMode = powerRepository.isPowerSaveMode,
                    localRideRecordingId = rideRecordingId,
                ),
        )
    }

    fun logRideEnd(
        source: RideEndSource,
        rideRecordingId: String?,
    ) {
        // The positional arguments follow RideEndEvent's constructor order: screen, source, power
        // mode, recording id.
        delegate.onEvent(
            RideEndEvent(AnalyticsSession.screenValue, source, powerRepository.isPowerSaveMode, rideRecordingId),
        )
    }

    fun logRideSave(
        cta: CallToAction?,
        rideRecordingId: String?,
    ) {
        // Here the recording id comes before the power-save flag, unlike the end event's argument
        // order.
        delegate.onEvent(
            RideSaveEvent(AnalyticsSession.screenValue, cta, rideRecordingId, powerRepository.isPowerSaveMode),
        )
    }

    fun logRideStats(
        recoverySucceeded: Boolean,
        lastStats: RideManagerData,
    ) {
        // The arguments are positional, so their order must match RideRecoveryEvent: success flag,
        // distance, elevation gain, moving seconds, elapsed seconds.
        delegate.onEvent(
            RideRecoveryEvent(
                recoverySucceeded,
                lastStats.distanceInMeters ?: 0.0,
                lastStats.elevationGainInMeters ?: 0.0,
                (lastStats.movingTimeInMilliSeconds ?: 0) / 1000,
                (lastStats.elapsedTimeInMilliSeconds ?: 0) / 1000,
            ),
        )
    }

    /**
     * The tracker methods below pass straight through to the wrapped delegate, so events sent
     * through onEvent skip the stamping done by the helpers above.
     */
    override fun reset() = delegate.reset()

    override fun onScreenName(screenName: String) = delegate.onScreenName(screenName)

    override fun setBusy(pushed: Boolean) = delegate.setBusy(pushed)

    override fun onItemChanged(item: DeviceInfoRepository.ConnectivityState) = delegate.onItemChanged(item)

    override fun onEvent(analyticsEvent: AnalyticsEvent) = delegate.onEvent(analyticsEvent)
}
