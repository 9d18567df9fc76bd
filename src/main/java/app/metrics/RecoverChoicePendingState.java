/*
 * Waits, after a restart, for the user to decide whether recovered ride data is used. onEnter
 * finishes recovery at once when there is no latest sample, and otherwise posts a RecoverDataTask
 * to the handler. onExit resumes recovery delivery. A resume request rebuilds sensor device info,
 * starts every data source and records the power-up time before the base resume runs.
 */
package app.metrics;

import app.datasource.DataSource;
import logging.Log2;
import samples.TimedSample;

import java.util.Date;

/**
 * State where the app is waiting for user input as to whether recovered data should be used.
 */
public final class RecoverChoicePendingState extends RideSummaryInfo.PauseAwareState {
    public final RideSummaryInfo outer;
    public RecoverChoicePendingState(RideSummaryInfo outer) {
        outer.super(RideRecorder.RecorderState.IN_RIDE_RECOVERY_PENDING);
        this.outer = outer;
    }

    @Override
    public final void onEnter() {
        // Reads the newest recovered sample. Null means nothing was saved.
        final TimedSample recoverySample = outer.recovery.latest.get();

        if (recoverySample != null) {
            Log2.info("h", "Recovered Last update time = " + new Date(recoverySample.timestamp));
        }

        // With no recovered sample, recovery finishes at once and no RecoverDataTask is posted.
        if (recoverySample == null) {
            Log2.debug("h", "Recovered: There are no data points, there is nothing to recover");
            outer.finishRecovery();
        } else {
            // The sample is handed to the processor later on the handler thread, not inside
            // onEnter.
            outer.handler.post(new RecoverDataTask(
                    this,
                    recoverySample
            ));
        }
    }
    @Override
    public final void onExit() {
        outer.recovery.resumeDelivery();
    }

    @Override
    public final void onResumeRequest(RideRecorder.PauseType reason) {
        Log2.info("h", "onResume Marking 'power' up time as now");
        // Device info is built first, then sources are started, then the power-up time is marked,
        // and only then does the base resume run. The sources are therefore running when the state
        // changes.
        for (AbstractSensor s : outer.sensors.values()) {
            s.buildDeviceInfo();
        }
        // start recording
        for (final DataSource s : outer.dataSources) {
            s.start();
        }
        // mark the power up time as now
        outer.markPowerTime(System.currentTimeMillis());
        super.onResumeRequest(reason);
    }

    @Override
    public final String toString() {
        return "State{RECOVER_CHOICE_PENDING:" + recorderState + "}";
    }
}
