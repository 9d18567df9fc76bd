package app.metrics3;

import app.data.MetricSet;
import app.data.SingleWindowAverager;
import app.data.WindowedAverager;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.Configuration2;
import app.metrics.RideRecorder.RecorderState;
import units.length.AccuracyData;
import kotlin.math.MathKt;
import stats.AltitudeStats;

/**
 * Base for accumulators that count ascent and descent from a filtered altitude.
 */
public abstract class AltitudeAccumulator  extends AccumulatorBase {
    public final Configuration2 settings;

    public final AltitudeStats altitude = new AltitudeStats(false);
    public final AltitudeStats distance = new AltitudeStats(false);
    public final AltitudeStats speed = new AltitudeStats(false);

    public final AltitudeStats grade = new AltitudeStats(false);
    public final AltitudeStats slope = new AltitudeStats(false);
    public final AltitudeStats ascent = new AltitudeStats(false);
    public final AltitudeStats descent = new AltitudeStats(false);
    public final SingleWindowAverager altitudeFilter = new SingleWindowAverager(6);
    public final AltitudeState altitudeState;

    /**
     * Reset stuff as needed
     */
    @Override
    public void resetState(boolean onDestroy) {
        // The averaging filter keeps its history across pauses and is cleared only on a full
        // reset.
        if( onDestroy )
            altitudeFilter.reset();

        altitudeState.smoothingWindow = 10f;
        altitudeState.climbing = false;
        altitudeState.ascentTotal = 0f;
        altitudeState.descentTotal = 0f;
        altitudeState.lastAltitude = null;
        altitudeState.altitudeBounds = null;
        distance.reset();
        altitude.current = null;
        grade.current = null;
        speed.current = null;
        slope.current = null;
        ascent.current = null;
        descent.current = null;
    }

    public AltitudeAccumulator(Configuration2 settings) {
        this.settings = settings;
        altitudeState = new AltitudeState(settings);
    }

    /**
     * Prefers altitude accuracy, then location accuracy, and returns -1 when neither is present.
     */
    public static float accuracyOf(MetricSet val){
        AccuracyData altitudeAccuracy = val.getValueAs(MetricType.ALTITUDE_ACCURACY, AccuracyData.class);
        AccuracyData locationAccuracy = val.getValueAs(MetricType.LOCATION_ACCURACY, AccuracyData.class);
        return altitudeAccuracy != null ? altitudeAccuracy.getValue() : locationAccuracy != null ? locationAccuracy.getValue() : -1.0f;
    }

    /**
     * Update altitude running average and badge counter
     *
     * @param alt altitude in meters
     * @param state recording state
     */
    public final void updateAltitude(long timeMs, float alt, float speed, RecorderState state){
        // Update altitude running average and badge counter
        altitudeFilter.addSample(timeMs, alt);

        // Adapt the filter to how bad of a signal we are working with
        WindowedAverager.Window filterWindow = altitudeFilter.window;
        double deviation = (float) filterWindow.deviation;

        // The filter widens as its deviation grows: up to 2 gives 6 s, up to 3 gives 8 s,
        // otherwise 15 s.
        if (deviation <= 2) {
            filterWindow.windowSeconds = 6;
        } else if (deviation <= 3) {
            filterWindow.windowSeconds = 8;
        } else {
            filterWindow.windowSeconds = 15;
        }

        boolean altitudeBreached = false;
        float altitude = (float) filterWindow.average;

        boolean climbing = altitudeState.climbing;

        // Detect changes of direction to determine whether we are climbing of descending based on the running average
        // Use climb and descent bounds for this
        if (altitudeState.lastAltitude == null || altitudeState.altitudeBounds == null) {
            altitudeBreached = true;
        } else if (altitude > altitudeState.altitudeBounds[1]) {  // The climb bound
            // Ascent counts only while the ride is recording or auto-paused; the direction still
            // updates in other states.
            if (state == RecorderState.IN_RIDE_RECORDING || state == RecorderState.IN_RIDE_AUTO_PAUSED) {
                altitudeState.ascentTotal                               += altitude - altitudeState.lastAltitude;
            }
            climbing             = true;
            altitudeBreached        = true;
        } else if (altitude < altitudeState.altitudeBounds[0]) { // The descend bound
            if (state == RecorderState.IN_RIDE_RECORDING || state == RecorderState.IN_RIDE_AUTO_PAUSED) {
                altitudeState.descentTotal                              += altitudeState.lastAltitude - altitude;
            }
            climbing             = false;
            altitudeBreached        = true;
        }

        // If a bound was breached, we reset the last altitude.
        if (altitudeBreached) {
            // Calculate how much the difference there was between the last altitude that we "kept" and the current one.
            // That  means if we have a difference of 7m, we increase the smoothing window by 14 meters (capped at 9).
            float altitudeDifference = altitudeState.lastAltitude != null ? (altitudeState.lastAltitude.floatValue() - altitude) : 1f;
            altitudeState.lastAltitude = altitude;

            // The window only grows from below 10, and growth is capped at 9. So the initial 10
            // never grows and only shrinks.
            if (altitudeState.smoothingWindow < 10) {
                altitudeState.smoothingWindow   = Math.min(9, altitudeState.smoothingWindow + Math.abs(altitudeDifference * 2));
            }

            // Flip the bounds that need to be breached.
            altitudeState.altitudeBounds        = new float[] { altitudeState.lastAltitude - altitudeState.smoothingWindow / 2,
                    altitudeState.lastAltitude + altitudeState.smoothingWindow / 2 };
        }
        // No vertical direction change detected, so narrow the window
        else if (altitudeState.smoothingWindow >= 5 && climbing == altitudeState.climbing) {
            // Lowering the buffer to decrease the minimum limit required to trigger
            altitudeState.smoothingWindow   -= 0.2f;
            altitudeState.altitudeBounds        = new float[]{altitudeState.lastAltitude - altitudeState.smoothingWindow / 2,
                    altitudeState.lastAltitude + altitudeState.smoothingWindow / 2};
        }

        // Save climb status
        altitudeState.climbing = climbing;


        // Accumulate raw altitude, filtered altitude, and speed
        this.altitude.add(alt, state);
        this.distance.add(altitude, state);
        this.speed.add(speed, state);

        // Ascent and descent totals are sampled only while actively recording, not while
        // auto-paused.
        if( state == RecorderState.IN_RIDE_RECORDING ){
            this.ascent.add(MathKt.roundToInt(altitudeState.ascentTotal), state);
            this.descent.add(MathKt.roundToInt(altitudeState.descentTotal), state);
        }
    }
}
