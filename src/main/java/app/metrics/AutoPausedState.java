/*
 * Decides, while the ride is auto-paused, whether recorder samples show the rider moving again.
 * shouldResume resumes at once on power or cadence above zero, or on e-bike speed of at least 1.5
 * m/s. Otherwise it needs usable location accuracy, enough speed, and a position at least 1 m from
 * the pause point. That position must keep a steady bearing and must not be closer than before on
 * three passes in a row. Per-pause counters live in a ChannelState created by onEnter and dropped
 * by onExit, so shouldResume depends on onEnter having run. A positive decision is queued as a
 * StateResumeTask, not applied directly.
 */
package app.metrics;

import cadence.CadenceData;
import app.data.MetricSet;
import units.length.AccuracyData;
import logging.Log2;
import power.PowerValue;
import units.speed.SpeedData;

import java.util.Locale;

/**
 * State where the recorder is auto paused.
 */
public final class AutoPausedState extends RideSummaryInfo.PauseAwareState {
    public final RideSummaryInfo outer;
    /**
     * Holds this pause's counters: flags counts poor-accuracy samples, count counts consecutive
     * good samples, scale is the largest distance seen from the pause point, offset is the last
     * bearing from it, and listener is the pause origin. It is null outside the state.
     */
    public ChannelState tracker = null;
    public AutoPausedState(RideSummaryInfo outer) {
        outer.super(RideRecorder.RecorderState.IN_RIDE_AUTO_PAUSED);
        this.outer = outer;
    }

    @Override
    public final void shouldResume(MetricSet sample) {
        ChannelState t = tracker;
        // resume immediately if power/cadence detected, else evaluate by movement/location
        boolean shouldResume = outer.settings.autoResume;
        if (shouldResume) {
            PowerValue pm = sample.getValueAs(Metric.MetricType.POWER, PowerValue.class);
            CadenceData cm = sample.getValueAs(Metric.MetricType.CADENCE, CadenceData.class);
            if ((pm != null && pm.getWatts() > 0) || (cm != null && cm.getRpm() > 0)) {
                Log2.info("b","shouldResume yes - Power or Cadence greater than 0");
                shouldResume = true;
            } else {

                SpeedData sm = sample.getValueAs(Metric.MetricType.SPEED_CURRENT, SpeedData.class);
                AccuracyData am = sample.getValueAs(Metric.MetricType.LOCATION_ACCURACY, AccuracyData.class);

                if(sm != null && sample.isEbike && sm.metresPerSecond() >= 1.5F){
                    Log2.info("b", "shouldResume yes - From EBike and speed greater than or equal to: 1.5");
                    shouldResume = true;
                } else if ((am == null || am.getFloatValue() <= 0) || am.getFloatValue() > 199.0F) {
                    // location not yet available or hit limit of uncertainty - prevent resume
                    shouldResume = false;
                    // flags counts poor-accuracy samples and is reset only by a sample with usable
                    // accuracy. Once it reaches 4, the ride resumes even though movement cannot be
                    // confirmed.
                    t.flags++;
                    if (t.flags >= 4) {
                        Log2.info("b", String.format(Locale.getDefault(), "shouldResume Yes auto-resume. Poor accuracy count=%d", t.flags));
                        Log2.info("b","shouldResume yes - we have had poor accuracy but cannot guarantee we haven't moved");
                        shouldResume = true;
                    } else {
                        Log2.info("b", String.format(Locale.getDefault(), "shouldResume No auto-resume. Location has poor accuracy %fm>%fm or -1 and has contributed to poor accuracy count of %d", am != null ? am.getFloatValue() : -1.0F, 199.0F, t.flags));
                    }
                } else {
                    // Usable accuracy clears the poor-accuracy streak. A speed below 0.9 m/s then
                    // blocks resuming but leaves the movement counters as they were.
                    t.flags = 0;
                    if (sm != null && sm.metresPerSecond()  < 0.9F) {
                        Log2.info("b", String.format(Locale.getDefault(), "shouldResume No auto-resume as too slow %f<%f", sm.metresPerSecond(), 0.9F));
                        shouldResume = false;
                    } else { // See if we have traveled out of pause circle
                        // The tracker's listener set is used as the pause origin, for both the
                        // distance and the bearing checks.
                        MetricSet pauseLoc = t.listener;
                        Float currentDistanceFromOrigin = sample.distanceTo(pauseLoc);
                        // Within 1 m of the origin the rider counts as stationary, so both the
                        // consecutive count and the distance threshold start again from zero.
                        if (currentDistanceFromOrigin != null && currentDistanceFromOrigin < 1.0F) {
                            Log2.info("b", String.format(Locale.getDefault(), "shouldResume No auto-resume as too close to paused location %f<%f", currentDistanceFromOrigin, 1.0F));
                            shouldResume = false;
                            t.count = 0;// reset this
                            t.scale = 0;// reset this
                        } else {
                            Float bearing_from_origin = pauseLoc.bearingTo(sample);

                            // check if our bearing since pause has a drastic change

                            // previous bearing was recorded previously when this method was called
                            Float lastBearing = t.offset;

                            // if all non-null tests
                            if (lastBearing != null && bearing_from_origin != null) {

                                // The two lines fold the bearing difference into an angle between
                                // 0 and 180. Example: last 350°, now 10° gives delta 340 and
                                // measured 180*(1-|1-340/180|) = 20, which is within 45° and
                                // counts as consistent.
                                float delta = (float) Math.abs((double) lastBearing - (double) bearing_from_origin);// magnitude 0-360
                                float measured = 180 * (1 - (Math.abs(1 - (delta / 180))));                                // magnitude 0-180
                                if (!(measured <= 45.0F)) {
                                    Log2.info("b", String.format(Locale.getDefault(), "shouldResume No auto-resume as not moving in a consistent direction from paused location %f°!~%f° (>%f°)", t.offset, bearing_from_origin, 45.0F));
                                    shouldResume = false;
                                    // A sharp turn sets count back to 1 rather than 0. The current
                                    // distance and bearing become the new baselines for the next
                                    // sample.
                                    t.count = 1;
                                    // update threshold
                                    if (currentDistanceFromOrigin != null) t.scale = currentDistanceFromOrigin;
                                    // update baseline
                                    t.offset = bearing_from_origin;
                                    // Returning here skips the resume check at the end.
                                    // shouldResume is already false, so nothing would be queued
                                    // anyway.
                                    return;
                                }
                            }

                            // Update bearing from pause position
                            t.offset = bearing_from_origin;

                            // scale is the farthest distance seen so far. Moving back inside it
                            // means the rider is not heading away, so it becomes the new threshold
                            // and count restarts at 1.
                            if (currentDistanceFromOrigin != null && currentDistanceFromOrigin < t.scale) {
                                // we're now closer to the origin
                                Log2.info("b", String.format(Locale.getDefault(), "shouldResume No auto-resume as not moving away from paused location %f<%f", currentDistanceFromOrigin, t.scale));
                                shouldResume = false;
                                t.count = 1;
                                t.scale = currentDistanceFromOrigin;// update threshold
                            } else {
                                // looks good but require the above checks to pass some number of times consecutively
                                t.count += 1;
                                // After a reset to 1, two more good samples bring count to 3 and
                                // allow resuming. After a reset to 0 at the pause circle, three
                                // are needed.
                                if (t.count < 3) {
                                    shouldResume = false;
                                    Log2.info("b", String.format(Locale.getDefault(), "shouldResume No auto-resume as not yet continuously moving away from paused location %d<%d", t.count, 3));
                                } else {
                                    Log2.info("b", "Autopause: shouldResume Yes");
                                }
                            }
                        }
                    }
                }
            }
        }
        if (shouldResume) {
            outer.enqueue(new StateResumeTask(outer, RideRecorder.PauseType.AUTO));
        }
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // A fresh tracker for each pause, so counters from an earlier pause never carry over.
        tracker = new ChannelState(outer.configuration, outer.locationSettings);
    }

    @Override
    public final void onExit() {
        tracker = null;
    }

    @Override
    public final void onTransition(RideRecorder.PauseType pauseType) {
        // Pause types other than AUTO and FORCED are ignored while auto-paused.
        switch (pauseType) {
            case AUTO:
                // An AUTO pause request here runs the shared autoTransitionTask. A FORCED request
                // runs a ForcedPauseTask built for this state.
                RideSummaryInfo.runTask(outer, outer.autoTransitionTask); return;
            case FORCED:
                RideSummaryInfo.runTask(outer, outer.new ForcedPauseTask(AutoPausedState.this)); return;
        }
    }


    @Override
    public final void onResumeRequest(RideRecorder.PauseType pauseType) {
        // Only automatic resume requests are passed on. A manual resume request leaves the ride
        // auto-paused.
        if (pauseType == RideRecorder.PauseType.AUTO) {
            super.onResumeRequest(pauseType);
        }
    }

    @Override
    public final String toString() {
        return "State{AUTO_PAUSED:" + recorderState + "}";
    }
}
