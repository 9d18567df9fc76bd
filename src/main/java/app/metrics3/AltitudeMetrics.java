/*
 * Turns each GPS-altitude reading into a MetricSet that holds accuracy, a trust flag, unsmoothed
 * altitude, ascent, descent and current, minimum, maximum and average altitude. The smoothing and
 * the ascent and descent bookkeeping come from the inherited accumulator. computeMetrics calls
 * updateAltitude only when accuracy is non-negative and a GPS altitude is present, and then reads
 * the inherited stats back out. A reading with isEnabled set clears the filter and the last
 * altitude before the sample is used, so the sample is not joined to an older altitude.
 */
package app.metrics3;

import units.length.AccuracyData;
import units.length.AltitudeValue;
import app.data.MetricSet;
import app.datasource.DataSourceType;
import app.measurement2.BooleanMeasurement;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.Configuration2;
import app.metrics.RideRecorder.RecorderState;
import java.util.HashSet;
import java.util.Set;
import logging.Log2;
import stats.AltitudeStats;

public final class AltitudeMetrics extends AltitudeAccumulator {
    public AltitudeMetrics(Configuration2 config) {
        super(config);
    }

    @Override
    public final MetricSet computeMetrics(MetricSet sensorReading, RecorderState state) {
        MetricSet output = new MetricSet();
        // The accuracy is reported whether or not it is usable; a negative value marks the reading
        // as untrusted below.
        float accuracy = accuracyOf(sensorReading);
        output.accumulate(MetricType.ALTITUDE_ACCURACY, new AltitudeValue(accuracy));
        AccuracyData gpsAltitude = sensorReading.getValueAs(MetricType.GPS_ALTITUDE, AccuracyData.class);
        // Resetting first means a reading that re-enables altitude is treated as a first sample,
        // with the smoothing window set back to 10.0.
        if (sensorReading.isEnabled) {
            altitudeFilter.reset();
            AltitudeState state2 = altitudeState;
            state2.lastAltitude = null;
            state2.smoothingWindow = 10.0F;
        }

        if (accuracy >= 0.0F && gpsAltitude != null) {
            Log2.debug("VerticalGpsMvmntAccmltr", "accumulate Location has altitude");
            float gpsAltitudeValue = gpsAltitude.getFloatValue();
            output.accumulate(MetricType.ALTITUDE_TRUSTED, new BooleanMeasurement(true));
            this.updateAltitude(sensorReading.startTimeMillis, gpsAltitudeValue, accuracy, state);
            Float unsmoothed = altitude.current;
            if (unsmoothed != null) {
                output.accumulate(MetricType.UNSMOOTHED_ALTITUDE, new AltitudeValue(unsmoothed));
            }
        } else {
            output.accumulate(MetricType.ALTITUDE_TRUSTED, new BooleanMeasurement(false));
        }

        Float ascentValue = ascent.current;
        // Ascent and descent fall back to 0 when nothing has been recorded, so both fields are
        // always present; the altitude stats below are emitted only when non-null.
        output.accumulate(MetricType.ASCENT, new AltitudeValue(Float.valueOf(ascentValue != null ? ascentValue.floatValue() : 0.0F)));
        Float descentValue = descent.current;
        output.accumulate(MetricType.DESCENT, new AltitudeValue(Float.valueOf(descentValue != null ? descentValue.floatValue() : 0.0F)));
        AltitudeStats fieldStats = distance;
        Float current = fieldStats.current;
        if (current != null) {
            output.accumulate(MetricType.ALTITUDE_CURRENT, new AltitudeValue(current));
        }

        Float minimum = fieldStats.minimum;
        if (minimum != null) {
            output.accumulate(MetricType.ALTITUDE_MINIMUM, new AltitudeValue(minimum));
        }

        Float maximum = fieldStats.maximum;
        if (maximum != null) {
            output.accumulate(MetricType.ALTITUDE_MAXIMUM, new AltitudeValue(maximum));
        }

        Float average = fieldStats.getAverage();
        if (average != null) {
            output.accumulate(MetricType.ALTITUDE_AVERAGE, new AltitudeValue(average));
        }

        return output;
    }

    @Override
    public final boolean isRelevant(Set<MetricType> fields) {
        // Only GPS_ALTITUDE makes this accumulator apply, and relevantFields adds no fields.
        return fields.contains(MetricType.GPS_ALTITUDE);
    }

    @Override
    public final HashSet<MetricType> relevantFields() {
        return new HashSet();
    }

    @Override
    public final int priority(DataSourceType sourceType) {
        // GPS ranks 0 and every other source, null included, ranks 1.
        DataSourceType preferred = DataSourceType.GPS;
        boolean other = true;
        if (sourceType == preferred) {
            other = false;
        }

        return !other ? 0 : 1;
    }
}
