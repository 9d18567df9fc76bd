package com.dorsavia.ridemanager

import analytics.event.CallToAction
import android.net.Uri
import com.dorsavia.auth.user.Gender
import com.google.android.gms.maps.model.LatLng
import com.dorsavia.ridemanager.analytics.PauseSource
import com.dorsavia.ridemanager.analytics.ResumeSource
import com.dorsavia.ridemanager.analytics.RideEndSource
import com.dorsavia.ridemanager.analytics.RideStartSource
import com.dorsavia.sensors.EBikeSensor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Controls one ride recording: start, pause, resume, stop and save, plus sensors, metrics,
 * preferences and analytics.
 */
interface RideManager {
    /**
     * Reads a bike's settings JSON (by its registration id); a saved ride stores it.
     */
    fun setCallback(bikeSettingsJsonFetcher: suspend (String) -> String)

    fun updateAutoDiscardCriteria(autoDiscardCriteria: StopCondition)

    fun saveRide(cta: CallToAction?)

    fun addSensor(eBikeSensor: EBikeSensor)

    /**
     * Current recording state as a state flow, read without suspending.
     */
    val events: StateFlow<RecordingState>

    fun samplesFlow(): Flow<List<InProgressRide>>

    val metrics: StateFlow<RideManagerData>

    /**
     * The active ride's route: its stored points, then each point it records; empty while no ride is under way.
     */
    fun routeTrace(): Flow<List<LatLng>>

    /**
     * Each ride that the manager has uploaded, once its upload succeeded; emitted to the collectors of the moment.
     */
    fun eventsFlow(): SharedFlow<CompletedRide>

    fun getShareUri(): Uri?

    /**
     * Synchronous check, usable outside coroutines.
     */
    fun isRecording(): Boolean

    fun observeRecordingState(): Flow<RecordingState>

    fun observeSamples(): Flow<Boolean>

    fun clearRideManagerDatabase()

    fun discardRide(cta: CallToAction?)

    fun removeSensor(eBikeSensor: EBikeSensor)

    fun recover()

    fun enqueueRetryWork()

    /**
     * Sets whether the recorder pauses the ride by itself while the bike stands still.
     */
    fun setAutoSave(autoSave: Boolean)

    fun setGender(gender: Gender)

    fun setPlatformEnabled(externalPlatform: ExternalPlatform, enabled: Boolean)

    /**
     * Stores whether the ride prefers the bike's own sensors, under the preferred bike's id; either
     * may be null.
     */
    fun setPreference(preferTurboSensors: Boolean?, preferredTurboId: String?)

    fun setWeight(weight: Float)

    fun start()

    fun stop()

    fun trackAction(rideEndSource: RideEndSource)

    fun trackEvent(pauseSource: PauseSource.Manual)

    fun trackScreen(rideStartSource: RideStartSource, timeConnected: String?)

    fun trackSetting(manual: ResumeSource.Manual)
}
