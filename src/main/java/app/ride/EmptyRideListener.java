/*
 * Aggregator implementation that ignores every callback: each sample, batch, tick, pause, state
 * and message method has an empty body, so plugging it in records nothing.
 */
package app.ride;

import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;

import app.data.MetricSet;
import app.metrics.RideRecorder.PauseType;
import app.metrics.RideRecorder.RecordingSettings;
import app.metrics.RideSummaryInfo;

import java.util.ArrayList;

public final class EmptyRideListener implements Aggregator {
    /**
     * Kept only for callers to read; no method here touches it, and the constructor stores
     * whatever is passed, null included.
     */
    public final RideSummaryInfo.SessionHandler session;

    public EmptyRideListener(RideSummaryInfo.SessionHandler session) {
        this.session = session;
    }

    @Override
    public final void onSample(MetricSet sample) {
    }

    @Override
    public final void onBatch(ArrayList samples) {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onTick(long tick) {
    }

    @Override
    public final void onUpdate(long durationMs, PauseType pauseType) {
    }

    @Override
    public final void onPause(long durationMs) {
    }

    /**
     * State changes are ignored too, so there is no per-session data to clear.
     */
    @Override
    public final void setState(RecordingSettings state, Sport action, SubSport bikeId) {
    }

    @Override
    public final void onMessage(Sport action, SubSport bike, long timestamp) {
    }

    @Override
    public final void onSample(long durationMs, PauseType pauseType) {
    }
}
