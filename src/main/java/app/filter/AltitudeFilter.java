package app.filter;

import app.data.MetricSet;
import app.data.WindowedAverager;
import app.metrics.Metric;
import app.metrics.RideRecorder;
import units.length.AccuracyData;
import units.length.AltitudeValue;
import logging.Log2;
import units.speed.SpeedData;

/**
 * A filter for GPS altitude data.
 * Altitude is only accepted after trust has been built from several accurate and
 * stable samples. After that, too fast gains and losses are replaced by the last
 * trusted altitude, and other changes faster than the average speed are capped
 * by that speed.
 */
public final class AltitudeFilter implements Filter {

    // The filter configuration.
    public final RideRecorder.Configuration2 config;

    // The last trusted altitude sample.
    public AltitudeSample trustedSample = null;

    // The last sample recorded since the trusted one.
    public AltitudeSample pendingSample = null;
    /**
     * Rejected spikes left before the filter tries to accept the altitude again; each commit
     * resets it to 10.
     */
    public int spikesLeft = 10;

    // Windowed statistics of the GPS speed and of the vertical speed.
    public final WindowedAverager speedStats;
    /**
     * Fed only by recordSample and cleared on every commit.
     */
    public final WindowedAverager accelStats;

    // Counter for the trust-building mechanism.
    public int trustPoints = 0;

    public final String TAG = AltitudeFilter.class.getSimpleName();

    /**
     * Windows of 5 and 10 samples match the isStable(5), isStable(10) and getAverage(10) calls
     * below.
     */
    public AltitudeFilter(RideRecorder.Configuration2 config) {
        this.config = config;

        // Initialize the averagers with explicit window sizes.
        this.speedStats = new WindowedAverager(5, 10);
        this.accelStats = new WindowedAverager(5, 10);
    }

    public static final class AltitudeSample {
        public final float altitude;
        public final long timestamp;
        public final Float acceleration;

        public AltitudeSample(float altitude, long timestamp, Float acceleration) {
            this.altitude = altitude;
            this.timestamp = timestamp;
            this.acceleration = acceleration;
        }
    }

    /**
     * Records an untrusted sample. The absolute vertical speed per second since the previous
     * pending sample feeds accelStats; for example a 2 m rise over 500 ms gives 4. The first call
     * after a commit only sets the pending sample.
     */
    public final void recordSample(float altitude, long timestamp) {
        if (pendingSample != null) {
            // Vertical speed per second since the pending sample.
            float altDelta = altitude - pendingSample.altitude;
            float speed = altDelta / (timestamp - pendingSample.timestamp) * 1000f;
            accelStats.addSample(timestamp, Math.abs(speed));
        }

        pendingSample = new AltitudeSample(altitude, timestamp, null);
    }

    /**
     * Commits the new sample as the trusted one and resets the pending state and statistics.
     */
    public final void commit(float altitude, long timestamp, Float finalAccel) {
        trustedSample = new AltitudeSample(altitude, timestamp, finalAccel);
        pendingSample = null;    // Reset pending sample
        spikesLeft = 10;   // Reset spike counter
        // Statistics restart so stability is judged only from samples after the new trusted one.
        speedStats.reset();
        accelStats.reset();
    }

    /**
     * Stable when the average vertical speed over the window is below 5 plus the average GPS
     * speed, and its deviation is under 4.8. Example: average speed 3 gives a ceiling of 8.
     */
    public final boolean isStable(int window) {
        // 1. If we have no history, we are not stable.
        if (accelStats.isEmpty()) {
            return false;
        }

        // 2. Get the average speed of the rider over the window.
        float avgSpeed = speedStats.isEmpty() ? 0 : speedStats.average(window);

        // 3. Set a dynamic ceiling above the average speed.
        float dynamicCeiling = 5.0f + avgSpeed;

        // 4. The average vertical speed must stay below the ceiling.
        if (!(accelStats.average(window) < dynamicCeiling)) {
            return false;
        }

        var st = (WindowedAverager.Window) accelStats.windows.get(window);
        float spread = st != null ? (float) st.deviation : null;

        return spread < 4.8;
    }

    @Override
    public MetricSet apply(final MetricSet input) {

        AccuracyData gpsAltitude = input.getValueAs(Metric.MetricType.GPS_ALTITUDE, AccuracyData.class);
        AccuracyData altAccuracy = input.getValueAs(Metric.MetricType.ALTITUDE_ACCURACY, AccuracyData.class);
        AccuracyData locationAccuracy = input.getValueAs(Metric.MetricType.LOCATION_ACCURACY, AccuracyData.class);

        // Altitude accuracy is preferred, then location accuracy; -1 means neither is present and
        // triggers the early return below.
        float accHorizontal = altAccuracy != null ? altAccuracy.getValue() : locationAccuracy != null ? locationAccuracy.getValue() : -1.0f;

        // Without an altitude or a positive accuracy, the input is returned unchanged.
        if (gpsAltitude == null || accHorizontal <= 0.0f) {
            return input;
        }

        // Works on a copy so the input set stays unchanged.
        var output = new MetricSet(input);
        float altitude = gpsAltitude.getValue();

        var gpsSpeed = input.getValueAs(Metric.MetricType.GPS_SPEED, SpeedData.class);

        if (gpsSpeed != null) {
            // GPS speed feeds speedStats in every state, including while trust is being built.
            speedStats.addSample(input.startTimeMillis, gpsSpeed.getValue());
        }

        // Build trust from accurate and stable samples before accepting altitude.
        boolean isTrusted;
        // Five consecutive accurate and stable samples are needed; any failure resets the count to
        // zero.
        if (trustPoints < 5) {
            recordSample(altitude, input.startTimeMillis);
            isTrusted = false;

            // Accuracy must lie in (0, 19].
            boolean isAccuracyGranted = accHorizontal > 0 && accHorizontal <= 19;
            if (!isAccuracyGranted) {
                Log2.debug(TAG, "No trust because accuracy = " + accHorizontal + ", altitude = " + altitude);
                trustPoints = 0;
            } else {
                if (isStable(5)) {
                    trustPoints++;
                    Log2.debug(TAG, "Building trust. Altitude = " + altitude + ", trust points = " + trustPoints);
                } else {
                    Log2.debug(TAG, "No trust because altitude is not stable. Altitude = " + altitude);
                    trustPoints = 0;
                }

                // Trust passes on the sample that earns the fifth point; trustedSample is still
                // null then, so the branch below only commits it.
                if (trustPoints >= 5) {
                    Log2.debug(TAG, "Trust passed");
                    isTrusted = true;
                }
            }
        } else {
            isTrusted = true;
        }

        if (!isTrusted) {
            // While untrusted, altitude accuracy is set to -1 to mark the altitude unusable.
            output.accumulate(Metric.MetricType.ALTITUDE_ACCURACY, new AltitudeValue(-1.0f));
            return output;
        }

        // Trust is established. Now check for anomalies against the trusted sample.
        if (trustedSample != null) {
            // Vertical speed between the trusted and the newest altitude.
            float timeDeltaSec = (input.startTimeMillis - trustedSample.timestamp) / 1000f;
            float derivative = (altitude - trustedSample.altitude) / timeDeltaSec;

            // Change of the vertical speed since the trusted sample.
            float knetic = Math.abs(derivative);
            Float speed = trustedSample.acceleration;
            // Change of the absolute vertical speed per second, e.g. from 2 to 8 over 2 s gives 3;
            // null right after the first commit.
            Float acceleration = speed != null ? (knetic - speed) / timeDeltaSec : null;

            // Gains above 6 per second or acceleration 3 are spikes; they are recorded but not
            // committed, so the trusted sample stays the reference.
            if (derivative > 0 && (knetic > 6.0f || (acceleration != null && acceleration > 3.0f))) {
                recordSample(altitude, input.startTimeMillis);

                Log2.debug(TAG, "Altitude gain is too fast. "
                        + "Change = " + derivative + ", acceleration = " + acceleration + ". "
                        + "Changing " + altitude
                        + " to last altitude " + trustedSample.altitude);

                output.accumulate(Metric.MetricType.GPS_ALTITUDE, new AltitudeValue(trustedSample.altitude));
                spikesLeft--;
            } else if (derivative < 0 && (knetic > 33.0f || (acceleration != null && acceleration > 9.8f))) {
                recordSample(altitude, input.startTimeMillis);

                Log2.debug(TAG, "Altitude loss is too fast. "
                        + "change = " + derivative + ", acceleration = " + acceleration + ". "
                        + "Changing " + altitude
                        + " to last altitude " + trustedSample.altitude);

                output.accumulate(Metric.MetricType.GPS_ALTITUDE, new AltitudeValue(trustedSample.altitude));
                spikesLeft--;
            } else {
                // Cap the change by the long-term average speed.
                if (gpsSpeed != null && knetic > speedStats.average(10)) {
                    float maxClimb = speedStats.average(10) * timeDeltaSec;
                    float correctedAltitude = derivative > 0 ? trustedSample.altitude + maxClimb : trustedSample.altitude - maxClimb;

                    Log2.debug(TAG, "Altitude change is capped by speed. "
                            + "change = " + derivative + ", acceleration = " + acceleration
                            + ", max movement from speed = " + maxClimb + ". "
                            + "Changing " + altitude + " to capped altitude "
                            + correctedAltitude);

                    // The stored vertical speed becomes the capped one, so the next acceleration
                    // is measured from it.
                    float cappedSpeed = Math.abs((correctedAltitude - trustedSample.altitude) / timeDeltaSec);

                    output.accumulate(Metric.MetricType.GPS_ALTITUDE, new AltitudeValue(correctedAltitude));
                    altitude = correctedAltitude;
                    knetic = cappedSpeed;
                }

                // An accepted sample becomes the new trusted one and resets spikesLeft and both
                // statistics.
                commit(altitude, input.startTimeMillis, knetic);
            }

            // Accept the altitude again after repeated spikes once the signal is stable.
            if (spikesLeft <= 0) {
                if (isStable(10)) {
                    output.accumulate(Metric.MetricType.GPS_ALTITUDE, new AltitudeValue(altitude));
                    commit(altitude, input.startTimeMillis, knetic);
                    output.isEnabled = true;
                }
            }
        } else {
            // The first trusted sample only sets the reference; its accuracy is still marked -1.
            commit(altitude, input.startTimeMillis, null);
            output.accumulate(Metric.MetricType.ALTITUDE_ACCURACY, new AltitudeValue(-1.0f));
        }

        return output;
    }
}
