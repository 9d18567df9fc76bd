package com.dorsavia.ridemanager

import analytics.event.CallToAction
import android.net.Uri
import com.dorsavia.auth.user.Gender
import com.dorsavia.ridemanager.analytics.PauseSource
import com.dorsavia.ridemanager.analytics.ResumeSource
import com.dorsavia.ridemanager.analytics.RideEndSource
import com.dorsavia.ridemanager.analytics.RideStartSource
import com.dorsavia.sensors.EBikeSensor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Controls one ride recording: start, pause, resume, end, save or discard, plus sensors, the live
 * data, preferences and recovery.
 */
interface RideManager {
    fun addSensor(source: EBikeSensor)

    fun removeSensor(source: EBikeSensor)

    fun setBikeSettingsReader(reader: suspend (String?) -> String?)

    fun forceResume()

    fun forcePause()

    /**
     * Current recording state as a state flow, read without suspending.
     */
    fun stateFlow(): StateFlow<RecordingState>

    fun setWeight(weight: Float)

    fun updateThirdPartyExportEnabled(thirdPartyExport: ExternalPlatform, enabled: Boolean)

    /**
     * Synchronous check, usable outside coroutines.
     */
    fun isRecording(): Boolean

    fun observeAutoPauseEnabled(): Flow<Boolean>

    fun setGender(gender: Gender)

    fun pause(source: PauseSource.Manual)

    fun resume(source: ResumeSource.Manual)

    fun samplesFlow(): Flow<List<InProgressRide>>

    fun rideDataFlow(): StateFlow<RideManagerData>

    fun eventsFlow(): SharedFlow<RideEvent>

    fun shareUri(): Uri?

    fun setAutoPause(enabled: Boolean)

    fun start(source: RideStartSource, rideName: String?)

    fun end(source: RideEndSource)

    /**
     * Stores a boolean preference under key; the value may be null.
     */
    fun setPreference(value: Boolean?, preference: String)

    fun enqueueRetryWork()

    fun recover()

    fun clearRideManagerDatabase()

    fun discard(cta: CallToAction?)

    fun updateAutoDiscardCriteria(autoDiscardCriteria: StopCondition)

    fun save(ctaSource: CallToAction?)

    fun metricsFlow(): Flow<Any>
}
