package com.dorsavia.turbowrapper.metrics;

import java.util.List;

import kotlinx.coroutines.flow.z0_2;

import app.bike.ActivityState;
import app.bike.BikeErrorEvent;
import app.bike.BikeModel;
import app.bike.BikeModels;
import app.bike.BikeSetting;
import app.bike.DisplayScreen;
import app.bike.DisplayScreenLayout;
import app.bike.LockState;
import app.bike.Preset;
import app.bike.Resource;
import app.bike.ResourceItem;
import app.bike.ScreenWidth;
import app.bike.TuneInput;
import app.bike.TuneParameter2;

/**
 * Mixes stream-returning observers with plain getters such as getRideCount, isPaired and
 * getAssistModes, which return their value directly.
 */
public interface MetricsApi {

    z0_2 observeStatus();
    z0_2 observeHeartRate();
    z0_2 observeCadence();
    z0_2 observePower();
    z0_2 observeTemperature();

    kotlinx.coroutines.flow.h_2<Boolean> observeSyncEnabled();
    kotlinx.coroutines.flow.h_2<Integer> observeIntCount();
    kotlinx.coroutines.flow.h_2<Boolean> observeOnline();

    MappedResultFlow getPreferences();

    kotlinx.coroutines.flow.h_2<BikeModels> observeSummary();
    kotlinx.coroutines.flow.h_2<List<BikeErrorEvent>> observeRidesByPeriod(String period);
    kotlinx.coroutines.flow.h_2<Integer> observeScore();
    /**
     * Takes two keys, left and right, and emits a Boolean for the pair.
     */
    kotlinx.coroutines.flow.h_2<Boolean> observeCompare(String left, String right);
    kotlinx.coroutines.flow.h_2<util.IntRange> observeRideHistory();

    kotlinx.coroutines.flow.h_2<ScreenWidth> observeStatsBundle();
    kotlinx.coroutines.flow.h_2<Resource<List<ResourceItem>>> observeChartData();
    kotlinx.coroutines.flow.h_2<List<DisplayScreenLayout>> observeTrendPoints();
    kotlinx.coroutines.flow.h_2<Resource<List<BikeModels.BikeFirmwareBundle>>> observeBreakdown();

    z0_2 observeTotalDistance();
    z0_2 observeTotalDuration();
    z0_2 observeAverageSpeed();
    z0_2 observeMaxSpeed();
    z0_2 observeCalories();
    z0_2 observeElevationGain();

    z0_2 observeWeight();
    z0_2 observeAltitude();

    kotlinx.coroutines.flow.h_2<String> observeUserName();
    kotlinx.coroutines.flow.h_2<List<DisplayScreen>> observeRanges();

    z0_2 observeLastSync();
    z0_2 observeQueueSize();

    z0_2 observeEndTime();

    z0_2 observeSpeedUnit();
    /**
     * Flag lookups are keyed by name, so each name argument yields its own stream.
     */
    kotlinx.coroutines.flow.h_2<Boolean> observeFlagEnabled(String flagName);
    kotlinx.coroutines.flow.h_2<BikeModel> observeRecord();
    kotlinx.coroutines.flow.h_2<Boolean> observeEnabled();
    kotlinx.coroutines.flow.h_2<List<Preset>> observeLaps();
    kotlinx.coroutines.flow.h_2<Integer> observeIntValue(String flagName);

    /**
     * The argument is a lookup key like flagName above; the stream emits Strings.
     */
    kotlinx.coroutines.flow.h_2<String> observeStringValue(String lastSyncTime);

    z0_2 observeTimeZone();
    z0_2 observeDirty();
    z0_2 observeWeather();
    z0_2 observeBatteryUse();

    z0_2 observeStartTime();
    z0_2 observeLapCount();
    z0_2 observeRouteName();
    z0_2 observeRetryCount();
    z0_2 observeErrorCount();
    z0_2 observeReset();
    z0_2 observeRefresh();
    kotlinx.coroutines.flow.h_2<ActivityState> observeSegments(String segmentId);
    kotlinx.coroutines.flow.h_2<LockState> observeSegmentById(String segmentId);

    /**
     * Returns a boxed Integer, so unboxing a null result into an int throws NullPointerException.
     */
    Integer getRideCount(String userId);
    String getLabel(String key);
    boolean isSupported(String feature);

    boolean isPaired(String deviceId);
    boolean isEnabled(String slopeResistanceMode);

    /**
     * The elements have the same type as the assistMode parameter of observeChartWithOptions.
     */
    List<TuneInput.TuneAssistMode> getAssistModes();

    StateOfChargeFlow getMetricsConfig();

    /**
     * Emits a Resource wrapper rather than a bare TuneParameter2, so callers unwrap it first.
     */
    kotlinx.coroutines.flow.h_2<Resource<TuneParameter2>> observeChartForRange(BikeSetting setting);
    /**
     * Same result type as observeChartForRange, with an assist mode as an extra argument.
     */
    kotlinx.coroutines.flow.h_2<Resource<TuneParameter2>> observeChartWithOptions(BikeSetting todaysMonth, TuneInput.TuneAssistMode assistMode);

}
