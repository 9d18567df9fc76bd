package com.dorsavia.ridemanager;

import android.net.Uri;

import com.dorsavia.android.connectedbike.BikeSettingsJsonFetcher;
import com.dorsavia.auth.user.Gender;
import com.dorsavia.ridemanager.analytics.PauseSource;
import com.dorsavia.ridemanager.analytics.ResumeSource;
import com.dorsavia.ridemanager.analytics.RideEndSource;
import com.dorsavia.ridemanager.analytics.RideStartSource;
import com.dorsavia.sensors.EBikeSensor;

import analytics.event.CallToAction;

import java.util.List;

import kotlinx.coroutines.flow.j1_2;
import kotlinx.coroutines.flow.k1_2;

/**
 * Controls one ride recording: start, pause, resume, stop and save, plus sensors, metrics,
 * preferences and analytics.
 */
public interface RideManager {
    void addConnectedBikeListener(BikeSettingsJsonFetcher bikeSettingsJsonFetcher);

    void addListener(StopCondition stopCondition);

    void addMetricSample(CallToAction callToAction);

    void addSensor(EBikeSensor eBikeSensor);

    k1_2 getEvents();

    k1_2 getMessages();

    kotlinx.coroutines.flow.h_2<List<RideMetric>> getMetrics();

    Uri getShareUri();

    /**
     * Current recording state as a state flow, read without suspending.
     */
    j1_2 getState();

    /**
     * Synchronous check, usable outside coroutines.
     */
    boolean isRecording();

    kotlinx.coroutines.flow.internal.m_2 observeRecordingState();

    kotlinx.coroutines.flow.h_2<Boolean> observeSamples();

    void pause();

    void removeMetricSample(CallToAction callToAction);

    void removeSensor(EBikeSensor eBikeSensor);

    void resume();

    void save();

    /**
     * Sets whether stopping saves the ride automatically, which Stopped.isAutoSavingOrDiscarding
     * reflects.
     */
    void setAutoSave(boolean autoSave);

    void setGender(Gender gender);

    void setPlatformEnabled(ExternalPlatform externalPlatform, boolean enabled);

    /**
     * Stores a boolean preference under key; the value is boxed and may be null.
     */
    void setPreference(Boolean value, String key);

    void setSpeedOffset(float offset);

    void start();

    void stop();

    void trackAction(RideEndSource rideEndSource);

    void trackEvent(PauseSource.Manual pauseSource);

    void trackScreen(RideStartSource rideStartSource, String label);

    void trackSetting(ResumeSource.Manual manual);
}
