/*
 * Checks each GPS fix for validity, accuracy and plausible movement, then emits current speed, a
 * trusted flag, a GPS status and the running distance. Each call measures distance and elapsed
 * time from lastLocation, the latest fix that was valid and accurate enough to keep, and tests
 * acceleration against lastSpeed. The base merge passes in its running output set and merges the
 * returned set back in; for a rejected source it removes the location fields instead. Distance
 * comes from an odometer DISTANCE value when present, otherwise from the DistanceStats total.
 */
package app.metrics3;

import app.data.MetricSet;
import app.datasource.DataSourceType;
import app.measurement2.BooleanMeasurement;
import app.measurement2.OrdinalMeasurement;
import app.metrics.Metric;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.Configuration2;
import app.metrics.RideRecorder.RecorderState;
import logging.Log2;
import units.speed.SpeedData;
import units.speed.SpeedValue;
import stats.DistanceStats;
import units.length.AccuracyData;
import units.length.AltitudeValue;
import samples.TimedSample.GpsStatus;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Computes speed, trust and distance from GPS locations
 */
public final class HorizontalSpeedAccumulator extends AccumulatorBase {
    public final DistanceStats distance = new DistanceStats();
    /**
     * Holds only fixes with coordinates and an accuracy of up to 199 m; it survives pauses.
     */
    public MetricSet lastLocation = null;
    public Float lastSpeed = null;
    public final Configuration2 settings;

    public HorizontalSpeedAccumulator(Configuration2 settings){
        this.settings = settings;
    }

    @Override
    public final MetricSet computeMetrics(MetricSet newVal, RecorderState state) {
        MetricSet out = new MetricSet();

        // Precondition check
        boolean cacheLastLocation = true;


        AccuracyData realAccuracyData = newVal.getValueAs(MetricType.LOCATION_ACCURACY, AccuracyData.class);
        
        // A fix with no accuracy, a non-positive accuracy or a missing coordinate yields no speed
        // or distance, and the previous lastLocation stays the reference.
        if( realAccuracyData == null || realAccuracyData.getValue() <= 0.0f || newVal.get(MetricType.LATITUDE) == null || newVal.get(MetricType.LONGITUDE) == null ){
            Log2.debug("HorzntlGpsMovmntAccmltr", "accumulate Ignoring location because location is invalid" );
            cacheLastLocation = false;
            out.accumulate(MetricType.LOCATION_ACCURACY, new AltitudeValue(-1.0f));
            out.accumulate(MetricType.LOCATION_TRUSTED, new BooleanMeasurement(false));
            // No valid fix yet: the ride file keeps the position apart from the track.
            out.accumulate(MetricType.GPS_STATUS, new OrdinalMeasurement(GpsStatus.SEARCHING));
        } else {


            // Check location accuracy
            boolean locationOk = true;
            float accuracyM = realAccuracyData.getValue();
            // A poor fix is still compared with the previous one below, but it is untrusted and
            // will not become the new reference.
            if( accuracyM > 199.0f ) {
                Log2.debug("HorzntlGpsMovmntAccmltr", "accumulate Not trusting location because accuracy " + realAccuracyData + "m is > 199.0m");
                locationOk = false;
                cacheLastLocation = false;
            }

            // Horizontal speed in m/s above which movement is not trusted
            int TOO_BIG_THRESHOLD =  55;

            // Delta in m/s^2 for acceleration that we should filter.
            float TOO_BIG_ACCELERATION = 6.8f;
            Float deltaDistance = null;
            long timeDelta = 0;
            Float computedSpeed;
            Float speed = null;

            // Let's check movement data
            if( lastLocation != null ){
                deltaDistance = newVal.distanceTo(lastLocation);
                timeDelta = newVal.startTimeMillis - lastLocation.startTimeMillis;
            }

            if( deltaDistance != null ){
                // The negated test also sends zero, negative and NaN distances to zero speed.
                if( !(deltaDistance > 0) ){
                    computedSpeed = 0f;
                } else if( timeDelta > 0 ){
                    // deltaDisance (in m) / timeDelta (in ms)
                    computedSpeed =  deltaDistance / timeDelta * TimeUnit.SECONDS.toMillis(1);

                    // Speed is metres over milliseconds scaled to seconds, so 30 m in 2000 ms
                    // gives 30 / 2000 × 1000 = 15 m/s; 55 m/s or more marks the fix untrusted.
                    if( computedSpeed >= (TOO_BIG_THRESHOLD) ){
                        Log2.debug("HorzntlGpsMovmntAccmltr", String.format(Locale.getDefault(), "accumulate Not trusting location as movement is crazy %f m/s >= %d", computedSpeed, TOO_BIG_THRESHOLD));
                        locationOk = false;
                    }
                    if( lastSpeed != null ){
                        float deltaSPeed = computedSpeed - lastSpeed;
                        // Only rises in speed are tested: going from 5 to 15 m/s in 1000 ms is 10
                        // m/s², above 6.8, so the fix is untrusted, while a drop of any size
                        // passes.
                        float acc = deltaSPeed / timeDelta * TimeUnit.SECONDS.toMillis(1);

                        if( acc > TOO_BIG_ACCELERATION ){
                            Log2.debug("HorzntlGpsMovmntAccmltr", String.format(Locale.getDefault(), "accumulate Not trusting location as the change in speed (acceleration) is crazy %f m/s (%f m/s^2). Went from %f to %f m/s in %dms", deltaSPeed, acc, lastSpeed, computedSpeed, timeDelta));
                            locationOk = false;
                        }
                    }

                    // Too long since the last point to compute a speed
                    if( timeDelta > TimeUnit.SECONDS.toMillis(10) )
                        computedSpeed = null;
                } else {
                    // A timestamp equal to or earlier than the reference gives zero speed and an
                    // untrusted fix.
                    Log2.debug("HorzntlGpsMovmntAccmltr", "accumulate Not calculating speed because time to last point invalid. TimeDeltaMs=" + timeDelta + ", deltaDistance=" + deltaDistance);
                    computedSpeed = 0f;
                    locationOk = false;
                }
            } else {
                Log2.debug("HorzntlGpsMovmntAccmltr", "accumulate Not calculating speed because distance change unknown");
                computedSpeed = null;
                locationOk = false;
            }

            // Prefer the speed from the sensor, else our computed speed if the location is trusted
            SpeedData gpsSpeedData = newVal.getValueAs(MetricType.GPS_SPEED, SpeedData.class);

            // A GPS_SPEED value in the set wins even for an untrusted fix. The computed speed is
            // used only for a trusted fix, and a gap above 10 s has already nulled it.
            if( gpsSpeedData != null )
                speed = gpsSpeedData.getValue();
            else if( locationOk && computedSpeed != null )
                speed = computedSpeed;

            // Update speed
            if (speed != null) {
                // We force 0 anything really small
                if( speed <= 0.4f ){
                    if( speed > 0 )
                        Log2.debug("HorzntlGpsMovmntAccmltr", String.format(Locale.getDefault(), "accumulate Forcing almost 0 speed %f m/s to 0", speed));
                    // Readings up to 0.4 m/s count as standing still.
                    speed = 0f;
                }

                // Force speed to be 0 if we're not moving recently
                if( speed == 0
                        && timeDelta < TimeUnit.SECONDS.toMillis(2)
                        ){
                    // When stationary within 2 s of the reference, or with no reference (timeDelta
                    // stays 0), the step adds no distance. When a reference exists, its
                    // coordinates replace the new ones in both sets, so standing jitter does not
                    // move the track.
                    deltaDistance = 0f;

                    if( lastLocation != null ){
                        // Hold the position at the last location while standing still
                        Metric lat = lastLocation.get(MetricType.LATITUDE);
                        Metric lon = lastLocation.get(MetricType.LONGITUDE);

                        if( lat != null && lon != null ){
                            newVal.merge(lat);
                            newVal.merge(lon);
                            out.merge(lat);
                            out.merge(lon);
                        }
                    }
                }

                // lastSpeed changes only when a speed is emitted; otherwise it keeps its older
                // value for the next acceleration test.
                if( !out.contains(MetricType.SPEED_CURRENT)  ) {
                    lastSpeed = speed;
                    out.accumulate(MetricType.SPEED_CURRENT, new SpeedValue(speed));
                }
            }

            // GPS_STATUS follows the same flag, giving FIXED when trusted and POOR when not.
            if( locationOk ) {
                out.accumulate(MetricType.LOCATION_TRUSTED, new BooleanMeasurement(true));
            } else {
                out.accumulate(MetricType.LOCATION_TRUSTED, new BooleanMeasurement(false));
            }
            // A trusted location is the track's position; an untrusted one is poor GPS.
            out.accumulate(MetricType.GPS_STATUS, new OrdinalMeasurement(locationOk ? GpsStatus.FIXED : GpsStatus.POOR));

            {
                AccuracyData odometerData = newVal.getValueAs(MetricType.DISTANCE, AccuracyData.class);

                // Update our linear distance measurement set from either our odometer distance or our linear distance
                if (odometerData != null) {
                    // An odometer reading is passed through, and the internal total is left
                    // untouched.
                    out.accumulate(MetricType.DISTANCE, new AltitudeValue(odometerData.getValue()));
                } else {
                    if( locationOk ) {
                        // A trusted fix adds its measured step, an untrusted one adds the speed
                        // value instead, and with no speed nothing is added.
                        if( deltaDistance != null )
                            this.distance.add(deltaDistance, state);
                    } else {
                        Log2.debug("HorzntlGpsMovmntAccmltr", "accumulate poor gps not contributing to totals");

                        if( speed != null )
                            this.distance.add(speed, state);
                    }
                    out.accumulate(MetricType.DISTANCE, new AltitudeValue(this.distance.total));
                }
            }
        }


        // Fixes that failed the movement checks still become the reference; only invalid or
        // low-accuracy fixes are skipped.
        if( cacheLastLocation )
            lastLocation = newVal;

        return out;
    }


    @Override
    public final boolean isRelevant(Set<MetricType> metrics){
        // Tested in merge against a source's supported fields and the sample's keys.
        return metrics.contains(MetricType.LOCATION_ACCURACY);
    }

    @Override
    public final HashSet<MetricType> relevantFields() {
        // Merge removes these from the running output set when it rejects a source.
        return new HashSet<>(Arrays.asList(
                MetricType.LOCATION_ACCURACY,
                MetricType.LOCATION_TRUSTED,
                MetricType.LONGITUDE,
                MetricType.LATITUDE
        ));
    }

    @Override
    public final int priority(DataSourceType type){
        // A GPS source outranks others, since lower numbers win in merge.
        return type == DataSourceType.GPS ? 0 : 1;
    }

    /**
     * Reset stuff as needed
     */
    @Override
    public final void resetState(boolean onDestroy) {
        // A pause keeps the reference fix but zeroes the distance total.
        if( onDestroy )
            lastLocation = null;

        distance.total = 0f;
    }
}
