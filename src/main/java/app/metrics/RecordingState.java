/*
 * Decides, while recording, whether a sample shows the rider has stopped and, if so, queues an
 * automatic pause. Pause requests of each type are mapped to the shared transition tasks on the
 * summary.
 */
package app.metrics;

import cadence.CadenceData;
import app.data.MetricSet;
import units.length.AccuracyData;
import logging.Log2;
import power.PowerValue;
import units.speed.SpeedData;

/**
 * State where the recorder is actively recording without any pauses.
 */
public final class RecordingState extends RideSummaryInfo.RecordingStateBase {
    public final RideSummaryInfo outer;
    public RecordingState(RideSummaryInfo outer) {
        outer.super(RideRecorder.RecorderState.IN_RIDE_RECORDING);
        this.outer = outer;
    }

    @Override
    public final void shouldPause(MetricSet sample) {
        // With autoPause off, no check runs and nothing is queued.
        boolean shouldPause = outer.settings.autoPause;
        if (shouldPause) {
            PowerValue pm = sample.getValueAs(Metric.MetricType.POWER, PowerValue.class);
            CadenceData cm = sample.getValueAs(Metric.MetricType.CADENCE, CadenceData.class);
            // Any pedalling signal keeps recording, whatever speed or location say.
            if ((pm != null && pm.getWatts() > 0) || (cm != null && cm.getRpm() > 0)) {
                Log2.info("h","shouldPause no - Power or Cadence greater than 0");
                shouldPause = false;
            } else {
                SpeedData sm = sample.getValueAs(Metric.MetricType.SPEED_CURRENT, SpeedData.class);
                AccuracyData am = sample.getValueAs(Metric.MetricType.LOCATION_ACCURACY, AccuracyData.class);
                // An e-bike pauses at up to 0.9 m/s without any accuracy check. Other bikes need a
                // location accuracy value of at most 199 and a speed of at most 0.3 m/s. A missing
                // speed or accuracy value never pauses.
                if (sample.isEbike && sm != null && sm.metresPerSecond() <= 0.9F) {
                    shouldPause = true;
                    Log2.info("h", "shouldPause yes - From EBike and speed less than or equal to: 0.9");
                } else if (am != null && am.getFloatValue() <= 199.0F && sm != null && sm.metresPerSecond() <= 0.3F) {
                    Log2.info("h","shouldPause yes - accuracy less than or equal to: 199.0, and speed is less than or equal to: 0.3");
                    shouldPause = true;
                } else {
                    Log2.info("h","shouldPause no - no conditions met");
                    shouldPause = false;
                }
            }
        } else {
            Log2.info("h","shouldPause no - auto-pause not enabled");
        }
        if (shouldPause) {
            // The pause is queued as a StateStartTask, which calls onTransition(AUTO) on whichever
            // state is current when it runs.
            outer.enqueue(new StateStartTask(outer, RideRecorder.PauseType.AUTO));
        }
    }

    @Override
    public final void onTransition(RideRecorder.PauseType pauseType) {
        // Each pause type runs its own transition: the shared auto and manual tasks, or a
        // ForcedPauseTask built for this state.
        switch (pauseType) {
            case AUTO: RideSummaryInfo.runTask(outer, outer.autoTransitionTask); return;
            case MANUAL: RideSummaryInfo.runTask(outer, outer.manualTransitionTask); return;
            case FORCED: RideSummaryInfo.runTask(outer, outer.new ForcedPauseTask(RecordingState.this)); return;
        }
    }

    @Override
    public final String toString() {
        return "State{RECORDING:" + recorderState + "}";
    }
}
