package app.filter;

import app.data.MetricSet;
import app.data.WindowedAverager;
import app.metrics.Metric;
import app.metrics.RideRecorder;
import units.length.AccuracyData;
import units.length.AltitudeValue;
import java.util.concurrent.TimeUnit;
import app.location.CoordinateValue;
import logging.Log2;
import units.speed.SpeedData;

/**
 * A filter for location accuracy.
 * This filter uses a "trust building" mechanism to determine when the GPS signal
 * is reliable enough to be used. Until then the location accuracy is marked invalid.
 */
public final class LocationAccuracyFilter implements Filter {
    // The filter configuration.
    public final RideRecorder.Configuration2 config;

    // A data structure to store the windowed history of speed samples.
    public final WindowedAverager speedStats;

    // The windowed history of the movement speed between samples.
    public final WindowedAverager movementStats;

    // A counter for good consecutive samples.
    public int trustCount = 0;

    // The previous location state.
    public MetricSet previousState = null;

    // A TAG for logging purposes.
    public final String TAG = LocationAccuracyFilter.class.getSimpleName();

    public LocationAccuracyFilter(RideRecorder.Configuration2 config) {
        this.config = config;
        // Single 5-sample windows for GPS speed and for movement speed between samples.
        this.speedStats = new WindowedAverager(new int[]{5});
        this.movementStats = new WindowedAverager(new int[]{5});
    }

    @Override
    public MetricSet apply(MetricSet input) {
        // Only filter while an accuracy value is present and trust is not yet established.
        if (!input.contains(Metric.MetricType.LOCATION_ACCURACY) || trustCount >= 5) {
            return input;
        }

        var output = new MetricSet(input);
        var gpsSpeed = output.getValueAs(Metric.MetricType.GPS_SPEED, SpeedData.class);

        if (gpsSpeed != null) {
            speedStats.addSample(input.startTimeMillis, gpsSpeed.getValue());
        }

        // Movement speed needs a previous state; the first sample only stores it.
        if (previousState != null) {
            final Float avgMovement = updateSpeedStats(previousState, output);

            if (avgMovement != null) {
                movementStats.addSample(input.startTimeMillis, avgMovement);
            }
        }

        if (trustCount < 5) {
            boolean isAccuracyGood = false;
            boolean isMovementStable = false;

            // 1. Hard rule check: Accuracy is good.
            AccuracyData locationAccuracy = output.getValueAs(Metric.MetricType.LOCATION_ACCURACY, AccuracyData.class);

            if (locationAccuracy != null) {
                // Accuracy up to 199 counts as good; a missing accuracy counts as bad.
                isAccuracyGood = locationAccuracy.getValue() <= 199.0f;
            }

            if (!isAccuracyGood) {
                Log2.debug(TAG, "No trust because accuracy = " + output.getValueAs(Metric.MetricType.LOCATION_ACCURACY, AccuracyData.class));
                trustCount = 0;
                // Bad accuracy resets trust and marks the location accuracy -1.
                output.accumulate(Metric.MetricType.LOCATION_ACCURACY, new AltitudeValue(-1.0f));
            } else {
                float avgMovement = movementStats.average(5);
                // Without speed history the ceiling is 55; otherwise the average speed plus 5,
                // e.g. 10 gives 15.
                float avgSpeed = speedStats.isEmpty() ? 55 : speedStats.average(5) + 5.0f;

                // Conditions to consider "stable."
                if (avgMovement < avgSpeed) {
                    // Check deviations.
                    WindowedAverager.Window moveWindow = (WindowedAverager.Window) movementStats.windows.get(5);
                    float deviation = moveWindow != null ? (float) moveWindow.deviation : null;

                    // Movement is stable only if its deviation over the 5-sample window is also
                    // below 6.8.
                    if (deviation < 6.8f) {
                        isMovementStable = true;
                    }
                }

                if (isMovementStable) {
                    trustCount++;
                    Log2.debug(TAG, "Building trust. Latitude = " + input.getValueAs(Metric.MetricType.LATITUDE, CoordinateValue.class) + ", Longitude = " + input.getValueAs(Metric.MetricType.LONGITUDE, CoordinateValue.class) + ", trust points = " + trustCount);
                } else {
                    Log2.debug(TAG, "No trust because movement is not stable. Latitude = " + input.getValueAs(Metric.MetricType.LATITUDE, CoordinateValue.class) + ", Longitude = " + input.getValueAs(Metric.MetricType.LONGITUDE, CoordinateValue.class));
                    trustCount = 0;
                }

                // 4. Final check: Disable filter if trust is established.
                if (trustCount >= 5) {
                    Log2.debug(TAG, "Trust passed");

                    // Statistics are cleared once trust passes; later calls return before using
                    // them.
                    movementStats.reset();
                    speedStats.reset();
                } else {
                    // Mark the location accuracy invalid until trust is established.
                    output.accumulate(Metric.MetricType.LOCATION_ACCURACY, new AltitudeValue(-1.0f));
                    // previousState advances here as well because this branch returns early.
                    previousState = input;

                    return output;
                }
            }
        }

        previousState = input;

        return output;
    }

    /**
     * Returns the movement speed per second between two states, or null if it can't be computed.
     */
    private Float updateSpeedStats(
            final MetricSet prevState, final MetricSet nextState) {
        // Example: 20 m over 4000 ms gives 5 per second. Null for a missing distance or
        // non-increasing time, so no division by zero or a negative interval.
        final Float horizontalDist = nextState.distanceTo(prevState);

        if (horizontalDist == null) {
            return null;
        }

        long prevTs = prevState.startTimeMillis;
        long timeDiffMillis = nextState.startTimeMillis - prevTs;

        if (timeDiffMillis <= 0) {
            return null;
        }

        return horizontalDist / (float) timeDiffMillis * TimeUnit.SECONDS.toMillis(1);
    }
}
