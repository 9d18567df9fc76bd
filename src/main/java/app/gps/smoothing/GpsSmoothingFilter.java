package app.gps.smoothing;

import static java.util.Objects.requireNonNull;

import app.data.MetricSet;
import app.location.CoordinateValue;
import logging.Log2;
import app.metrics.Metric;
import app.metrics.RideRecorder;
import units.speed.SpeedData;
import units.length.AccuracyData;
import units.length.AltitudeValue;

/**
 * This is a LocationFilter implementation that uses a Kalman filter to smooth out a stream of
 * GPS locations.
 *
 */
public final class GpsSmoothingFilter implements LocationFilter {
  public final double altitudeAccuracyM;
  public final double replaceAccuracyM;
  public final double accuracyLimitM;
  public final double verticalAccuracyLimitM;

  public GpsKalmanFilter kalmanFilter = null;
  public MetricSet lastLocation = null;

  /**
   * Constructor
   *
   * @param configuration the configuration object to use.
   */
  public GpsSmoothingFilter(RideRecorder.Configuration2 configuration) {
    // The configuration is only checked for null. All thresholds below are fixed, in metres.
    requireNonNull(configuration);

    replaceAccuracyM = 10;
    altitudeAccuracyM = 2;
    accuracyLimitM = 199;
    verticalAccuracyLimitM = 19;
  }

  /**
   * Amend the given MetricSet to apply the Kalman smoothing technique.
   *
   * @param metricSet the MetricSet to smooth.
   * @return the smoothed MetricSet.
   */
  @Override
  public MetricSet smooth(MetricSet metricSet) {
    // The returned set is a new MetricSet built from the input, and only this new set is amended.
    MetricSet smoothedMetricSet = new MetricSet(metricSet);

    // If the metric set is originating from a device, make sure it provides location accuracy.
    if (metricSet.device != null
        && !metricSet.device.supports(Metric.MetricType.LOCATION_ACCURACY)) {
      return smoothedMetricSet;
    }

    boolean staleSample = false;
    try {
      AccuracyData accuracy = metricSet.getValueAs(Metric.MetricType.LOCATION_ACCURACY, AccuracyData.class);
      CoordinateValue latitude = metricSet.getValueAs(Metric.MetricType.LATITUDE, CoordinateValue.class);
      CoordinateValue longitude = metricSet.getValueAs(Metric.MetricType.LONGITUDE, CoordinateValue.class);
      AccuracyData verticalAccuracyData =
          metricSet.getValueAs(Metric.MetricType.ALTITUDE_ACCURACY, AccuracyData.class);
      AccuracyData gpsAltitudeData = metricSet.getValueAs(Metric.MetricType.GPS_ALTITUDE, AccuracyData.class);
      SpeedData speedAccuracyData =
          metricSet.getValueAs(Metric.MetricType.SPEED_ACCURACY, SpeedData.class);

      // Samples without a positive accuracy or without both coordinates pass through unchanged but
      // still become lastLocation.
      if (accuracy != null
          && accuracy.getValue() > 0
          && latitude != null
          && longitude != null) {
        long currentTimeMillis = metricSet.startTimeMillis;

        // If the current location's time is <= the last location's time, skip it.
        if (lastLocation != null && currentTimeMillis <= lastLocation.startTimeMillis) {
          staleSample = true;
          return smoothedMetricSet;
        }

        /* Calculate the speed value to use.  Use the reported GPS speed if we have it, else
           calculate it from the last reported position. */
        double speedMps = 0;
        SpeedData gpsSpeedData = metricSet.getValueAs(Metric.MetricType.GPS_SPEED, SpeedData.class);
        if (gpsSpeedData != null && gpsSpeedData.getValue() >= 0) {
          speedMps = gpsSpeedData.getValue();
        } else {
          // Use the last seen position to help calculate the speed of the current position.
          Float distanceM =
              lastLocation != null ? lastLocation.distanceTo(metricSet) : null;
          // With no previous location, this is the whole epoch time, but distanceM is then null,
          // so the speed falls back to 0. Example: 5 m over 2000 ms gives 2.5 m/s.
          float timeSeconds =
              (currentTimeMillis
                  - (lastLocation != null ? lastLocation.startTimeMillis : 0))
                  / 1000.0F;
          float calculatedSpeed =
              distanceM != null && timeSeconds != 0 ? distanceM / timeSeconds : 0;
          speedMps = calculatedSpeed;
        }

        /* Calculate the bearing value to use.  If we have an updated raw value, use it.  Otherwise
           use the one based on the last and current positions. */
        double bearing = 0;
        CoordinateValue bearingData = metricSet.getValueAs(Metric.MetricType.BEARING, CoordinateValue.class);
        if (bearingData != null) {
          // A reported bearing always wins over the one computed from positions. It is narrowed to
          // float to match the computed form.
          bearing = (float) (bearingData.getDegrees());
        } else {
          Float calculatedBearing =
              lastLocation != null ? lastLocation.bearingTo(metricSet) : null;
          if (calculatedBearing != null) {
            bearing = calculatedBearing.floatValue();
          }
        }

        double verticalAccuracyM =
            verticalAccuracyData != null ? verticalAccuracyData.getValue() : accuracy.getValue();

        double speedAccuracyMps =
            speedAccuracyData != null ? speedAccuracyData.getValue() : accuracy.getValue();

        try {
          // If the kalman filter has not been created, create it.
          if (kalmanFilter == null) {
            // Some devices do not report altitude information.  If we do not have altitude
            // information do not smooth the information.
            if (gpsAltitudeData != null) {
              try {
                kalmanFilter = new GpsKalmanFilter(
                    latitude.getValue(),
                    longitude.getValue(),
                    gpsAltitudeData.getValue(),
                    bearing,
                    speedMps,
                    speedAccuracyMps,
                    currentTimeMillis);
              } catch (Exception e) {
                Log2.logException(
                    "GpsSmoothingFilter",
                    String.format(
                        "Failed to create a GpsKalmanFilter. lat: %s lon: %s alt: %s bearing: %s "
                            + "speedMps: %s accuracy: %s verticalAccuracyM: %s speedAccuracyMps: %s "
                            + "timestampMs: %s",
                        latitude.getValue(),
                        longitude.getValue(),
                        gpsAltitudeData.getValue(),
                        bearing,
                        speedMps,
                        accuracy.getValue(),
                        verticalAccuracyM,
                        speedAccuracyMps,
                        currentTimeMillis),
                    e);
              }
            }
          } else {
            // Latitude and longitude are passed as null when the horizontal accuracy is outside
            // (0, 199] m. The filter is still updated with bearing and time.
            boolean includeValuesInUpdate =
                accuracy.getValue() <= accuracyLimitM && accuracy.getValue() > 0;

            boolean includeAltitude =
                verticalAccuracyM <= verticalAccuracyLimitM
                    && verticalAccuracyM > 0;

            // Speed is passed only when its accuracy is in (0, 199] and the speed lies within 0 to
            // 55 m/s. Otherwise null is passed in its place.
            boolean includeSpeed = speedAccuracyMps <= accuracyLimitM
                && speedAccuracyMps > 0 && speedMps <= 55 && speedMps >= 0;

            // When the flag is set, the altitude is always used and treated as exact.
            if (metricSet.isEnabled) {
              includeAltitude = true;
              verticalAccuracyM = 0;
            }

            Double altitude = null;
            if (includeAltitude && gpsAltitudeData != null) {
              try {
                altitude = (double) gpsAltitudeData.getValue();
              } catch (ClassCastException e) {
                Log2.logException(
                    "GpsSmoothingFilter",
                    "Unable to cast " + gpsAltitudeData.getValue() + " to a double.",
                    e);
              }
            }
            // Update the filter with the latest values
            kalmanFilter.update(
                includeValuesInUpdate ? latitude.getValue() : null,
                includeValuesInUpdate ? longitude.getValue() : null,
                altitude,
                bearing,
                includeSpeed ? speedMps : null,
                accuracy.getValue(),
                verticalAccuracyM,
                speedAccuracyMps,
                metricSet.startTimeMillis);

            // Only fixes worse than 10 m are replaced by the estimate. Better fixes keep their raw
            // coordinates, though they still feed the filter. State indices 0 and 2 are read as
            // latitude and longitude.
            if (accuracy.getValue() > replaceAccuracyM) {
              smoothedMetricSet.accumulate(
                  Metric.MetricType.LATITUDE,
                  new CoordinateValue(kalmanFilter.kalmanFilter.getStateEstimation()[0]));
              smoothedMetricSet.accumulate(
                  Metric.MetricType.LONGITUDE,
                  new CoordinateValue(kalmanFilter.kalmanFilter.getStateEstimation()[2]));
            }
            // Altitude is replaced only when the vertical accuracy is worse than 2 m. It falls
            // back to the horizontal accuracy when no vertical accuracy is reported. Index 4 of
            // the state is read as altitude.
            if (verticalAccuracyM > altitudeAccuracyM) {
              try {
                smoothedMetricSet.accumulate(
                    Metric.MetricType.GPS_ALTITUDE,
                    new AltitudeValue((float) kalmanFilter.kalmanFilter.getStateEstimation()[4]));
              } catch (ClassCastException e) {
                Log2.logException(
                    "GpsSmoothingFilter",
                    "Unable to cast " + kalmanFilter.kalmanFilter.getStateEstimation()[4] + "to a float",
                    e);
              }
            }
          }
        } catch (Exception e) {
          Log2.logException(
              "GpsSmoothingFilter",
              String.format(
                  "Error occurred while smoothing GPS data. lat = %s, lon = %s, accuracy = %s, "
                      + "speedMps = %s, speedAccuracyMps = %s, bearing = %s, altitude = %s, "
                      + "verticalAccuracyM = %s",
                  latitude.getValue(),
                  longitude.getValue(),
                  accuracy.getValue(),
                  speedMps,
                  speedAccuracyMps,
                  bearing,
                  gpsAltitudeData != null ? gpsAltitudeData.getValue() : "null",
                  verticalAccuracyM),
              e);
        }
      }
    } finally {
      // Remember this location, unless it was skipped as out of order, for the next call.
      if (!staleSample) {
        lastLocation = new MetricSet(smoothedMetricSet);
      }
    }

    return smoothedMetricSet;
  }

  @Override
  public void reset() {
    // Both fields must be cleared together. Otherwise the next sample would be timed or seeded
    // against an old ride.
    kalmanFilter = null;
    lastLocation = null;
  }
}
