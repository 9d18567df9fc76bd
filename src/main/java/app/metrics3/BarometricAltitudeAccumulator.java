/*
 * Turns barometric pressure readings and GPS altitude fixes into altitude, ascent, descent,
 * minimum, maximum, average and a trusted flag. GPS fixes are counted while their reported
 * accuracy passes a trust test. On the fifth, that fix's altitude becomes referenceAltitude and
 * its accuracy becomes altitudeThreshold. The next pressure reading uses this reference to
 * recompute seaLevelPressure, reset the inherited filter state and set initialised;
 * pressure-derived altitude then feeds updateAltitude. Before that, raw GPS altitude is recorded,
 * and from the fifth trusted fix it passes through updateAltitude directly. After each update,
 * computeMetrics reads the inherited stats fields to build the returned MetricSet.
 */
package app.metrics3;

import android.hardware.SensorManager;

import units.pressure.PressureReading;
import units.pressure.PressureValue;
import logging.Log2;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.Configuration2;
import app.metrics.RideRecorder.RecorderState;
import app.data.MetricSet;
import stats.AltitudeStats;
import app.datasource.DataSource;
import app.datasource.DataSourceType;
import app.measurement2.BooleanMeasurement;
import units.length.AccuracyData;
import units.length.AltitudeValue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Pressure and/or altitude based approach to calculating altitude-based values
 */
public final class BarometricAltitudeAccumulator extends AltitudeAccumulator {

    /**
     * Sea-level reference in hPa for SensorManager.getAltitude. It starts at the standard
     * atmosphere of 1013.25 hPa and changes only through calibration in computeMetrics; resetState
     * leaves it alone.
     */
    public float seaLevelPressure;
    /**
     * Accuracy of the GPS fix that last set the reference. A later trusted fix must report a
     * strictly smaller accuracy to replace it. It is also passed as the accuracy for
     * pressure-based updateAltitude calls.
     */
    public Float altitudeThreshold;
    /**
     * Pending GPS altitude, consumed by the next pressure reading and then set back to null.
     */
    public Float referenceAltitude;
    /**
     * Set once a pressure reading has been calibrated against a GPS reference. It decides whether
     * pressure altitude reaches updateAltitude and whether raw GPS altitude is still recorded.
     */
    public boolean initialised;
    /**
     * Count of trusted GPS fixes, held at 5 once a reference has been taken.
     */
    public int trustCount;
    /**
     * Receives 1 or 0 per sample; its current value is reported as ALTITUDE_TRUSTED.
     */
    public final AltitudeStats trustedFlag;

    public BarometricAltitudeAccumulator(Configuration2 settings) {
        super(settings);
        this.initialised = false;
        this.seaLevelPressure = SensorManager.PRESSURE_STANDARD_ATMOSPHERE;
        this.referenceAltitude = null;
        this.altitudeThreshold = null;
        this.trustCount = 0;
        this.trustedFlag = new AltitudeStats(false);
    }

    /**
     * Must stay in step with relevantFields, which lists the same two metric types.
     */
    @Override
    public boolean isRelevant(Set changedFields) {
        return changedFields.contains(MetricType.GPS_ALTITUDE)
            || changedFields.contains(MetricType.PRESSURE_CURRENT);
    }

    @Override
    public HashSet<MetricType> relevantFields() {
        return new HashSet<>(Arrays.asList(
            MetricType.PRESSURE_CURRENT,
            MetricType.GPS_ALTITUDE
        ));
    }

    /**
     * Returns 0 for barometer and GPS sources and 1 for every other type.
     */
    @Override
    public int priority(DataSourceType deviceType) {
        if (deviceType == DataSourceType.BAROMETER || deviceType == DataSourceType.GPS) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public MetricSet computeMetrics(MetricSet metrics, RecorderState context) {
        MetricSet result = new MetricSet();
        DataSource dataSource = metrics.device;
        // A null device means the set is not tied to one source, so both the pressure branch and
        // the GPS branch below run.
        if (dataSource == null || dataSource.supports(MetricType.PRESSURE_CURRENT)) {
            PressureReading pressureReading = metrics.getValueAs(MetricType.PRESSURE_CURRENT, PressureReading.class);
            if (pressureReading != null) {
                // Example: a 443.3 m reference gives 1 - 443.3/44330 = 0.99, and 0.99^5.255 is
                // about 0.9486. A 950 hPa reading therefore yields a sea-level pressure near
                // 1001.5 hPa, and getAltitude with that pair returns about 443.3 m again.
                if (this.referenceAltitude != null) {
                    // Initialise the barometer using the reference altitude
                    double refAlt = referenceAltitude;
                    float pressureHpa = pressureReading.getValue();
                    Log2.info("VerticalPressureAccumulator", "initialiseBarometer " + refAlt + "m " + pressureHpa + "hPa");
                    this.seaLevelPressure = (float) (pressureHpa / Math.pow(1 - (float) refAlt / 44330, 5.255f));
                    // The filter and last altitude are cleared so earlier GPS-based values are not
                    // blended into the new pressure scale. Nulling referenceAltitude makes this
                    // calibration run once per reference.
                    this.altitudeFilter.reset();
                    this.altitudeState.lastAltitude = null;
                    this.altitudeState.smoothingWindow = 10;
                    this.referenceAltitude = null;
                    this.initialised = true;
                }

                // Calculate altitude from pressure
                float pressure = pressureReading.getValue();
                // getAltitude computes 44330 * (1 - (p / p0)^(1/5.255)), so a reading equal to
                // seaLevelPressure gives 0 m.
                float pressureAltitude = SensorManager.getAltitude(this.seaLevelPressure, pressure);

                // grade receives the raw pressure, which is later reported as PRESSURE_CURRENT.
                this.grade.add(pressureReading.getValue(), context);
                this.trustedFlag.add(initialised? 1f : 0f, context);

                // Pressure altitude is used only after calibration, with the GPS threshold passed
                // as its accuracy.
                if (this.initialised && this.altitudeThreshold != null) {
                    this.updateAltitude(metrics.startTimeMillis, pressureAltitude, altitudeThreshold, context);
                }
            }
        }

        if (dataSource == null || dataSource.supports(MetricType.GPS_ALTITUDE)) {
            AccuracyData altitudeValue = metrics.getValueAs(MetricType.GPS_ALTITUDE, AccuracyData.class);
            AccuracyData altitudeAccuracy = metrics.getValueAs(MetricType.ALTITUDE_ACCURACY, AccuracyData.class);
            AccuracyData locationAccuracy = metrics.getValueAs(MetricType.LOCATION_ACCURACY, AccuracyData.class);
            // A fix counts as trusted when altitude accuracy is above 0 and at most 9 m, or
            // location accuracy is above 0 and at most 30 m. For example, 12 m altitude accuracy
            // with 25 m location accuracy is trusted through the second test.
            boolean trustAltitude = ((altitudeAccuracy != null && altitudeAccuracy.getValue() > 0 && altitudeAccuracy.getValue() <= 9.0f)
                || (locationAccuracy != null && locationAccuracy.getValue() > 0 && locationAccuracy.getValue() <= 30.0f));

            if (!trustAltitude) {
                Log2.warn("ElevationAccumulator", "trustAltitude Not trusting altitude because accuracy " + this.accuracyOf(metrics) + "m > max or invalid");
            }

            // Deduce if we can trust the altitude based on accuracy
            float accuracy = this.accuracyOf(metrics);
            // A negative accuracy or a missing altitude skips both the counting and the recording
            // below.
            if (accuracy >= 0 && altitudeValue != null) {
                // After five trusted fixes the GPS altitude becomes the reference
                if (trustAltitude && ((this.altitudeThreshold == null) || (this.altitudeThreshold > accuracy))) {
                    if (this.trustCount + 1 >= 5) {
                        this.altitudeThreshold = accuracy;
                        this.referenceAltitude = altitudeValue.getValue();
                        this.trustCount = 5;
                    } else {
                        this.trustCount += 1;
                    }
                }

                // Between the fifth trusted fix and the first pressure reading, GPS altitude goes
                // straight into updateAltitude.
                if (trustAltitude && !this.initialised && this.trustCount >= 5) {
                    this.updateAltitude(metrics.startTimeMillis, altitudeValue.getValue(), accuracy, context);
                    this.trustedFlag.add(1, context);
                } else if (!initialised) {
                    this.speed.add(accuracy, context);
                    this.trustedFlag.add(0, context);
                    this.altitude.add(altitudeValue.getValue(), context);
                }
            }
        }

        Float unsmoothedAltitude = this.altitude.current;
        if (unsmoothedAltitude != null) {
            result.accumulate(MetricType.UNSMOOTHED_ALTITUDE, new AltitudeValue(unsmoothedAltitude));
        }

        // The inherited distance stats supply the current altitude here and the minimum, maximum
        // and average below.
        AltitudeStats altitudeStats = this.distance;
        Float currentAltitude = altitudeStats.current;
        if (currentAltitude != null) {
            result.accumulate(MetricType.ALTITUDE_CURRENT, new AltitudeValue(currentAltitude));
        }

        result.accumulate(MetricType.PRESSURE_SEA_LEVEL, new PressureValue(this.seaLevelPressure));

        Float pressureAltitude = this.grade.current;
        if (pressureAltitude != null) {
            result.accumulate(MetricType.PRESSURE_CURRENT, new PressureValue(pressureAltitude));
        }

        Float currentAccuracy = this.speed.current;
        if (currentAccuracy != null) {
            result.accumulate(MetricType.ALTITUDE_ACCURACY, new AltitudeValue(currentAccuracy));
        }

        Float trusted = this.trustedFlag.current;
        if (trusted != null) {
            // ALTITUDE_TRUSTED is true only when the latest flag equals 1, and false when no flag
            // has been recorded.
            result.accumulate(MetricType.ALTITUDE_TRUSTED, new BooleanMeasurement(trusted == 1? true : false));
        } else {
            result.accumulate(MetricType.ALTITUDE_TRUSTED, new BooleanMeasurement(false));
        }

        // Ascent and descent are always reported, as 0 until something has accumulated.
        Float ascent = this.ascent.current;
        result.accumulate(
            MetricType.ASCENT,
            new AltitudeValue(ascent != null ? ascent : 0)
        );

        Float descent = this.descent.current;
        result.accumulate(
            MetricType.DESCENT,
            new AltitudeValue(descent != null ? descent : 0)
        );

        // Min/max/average
        Float min = altitudeStats.minimum;
        if (min != null) {
            result.accumulate(MetricType.ALTITUDE_MINIMUM, new AltitudeValue(min));
        }

        Float max = altitudeStats.maximum;
        if (max != null) {
            result.accumulate(MetricType.ALTITUDE_MAXIMUM, new AltitudeValue(max));
        }

        Float average = altitudeStats.getAverage();
        if (average != null) {
            result.accumulate(MetricType.ALTITUDE_AVERAGE, new AltitudeValue(average));
        }

        return result;
    }

    @Override
    public void resetState(boolean inherit) {
        // Clears calibration so the next ride has to gather 5 trusted fixes again; sea-level
        // pressure is left as it is.
        this.initialised = false;
        this.trustCount = 0;
        this.altitudeThreshold = null;
        this.referenceAltitude = null;
        // With the flag's current value cleared, ALTITUDE_TRUSTED reads false until the next
        // sample adds to it.
        this.trustedFlag.current = null;
        super.resetState(inherit);
    }
}
