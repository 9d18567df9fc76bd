/*
 * Adds up the increases between successive DISTANCE readings from one device while a ride is
 * recording, and always reports the sum as DISTANCE. The last reading and its device are kept
 * across calls, so each call compares against the previous one.
 */
package app.metrics3;

import app.data.MetricSet;
import app.datasource.DataSource;
import app.datasource.DataSourceType;
import app.metrics.Metric;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.RecorderState;

import units.length.AccuracyData;
import units.length.AltitudeValue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class DistanceProcessor extends AccumulatorBase {
    public DataSource lastSource = null;
    public AccuracyData lastSample = null;
    public float accumulatedDistance = 0;

    @Override
    public MetricSet computeMetrics(
            MetricSet measurements,
            final RecorderState recorderState
    ) {
        final AccuracyData accuracyData = measurements.getValueAs(MetricType.DISTANCE, AccuracyData.class);
        if (accuracyData != null) {
            // only count increases from the same device while recording
            if (null != lastSample && lastSource == measurements.device && recorderState == RecorderState.IN_RIDE_RECORDING) {
                // A decrease adds nothing but still becomes the new baseline: readings 1200, 1250,
                // 1100, 1150 add 50, then 0, then 50.
                if (accuracyData.getValue() > lastSample.getValue())
                    accumulatedDistance += (accuracyData.getValue() - lastSample.getValue());
            }
            // The baseline and device update on every reading, recording or not, so after a pause
            // counting resumes from the latest reading. A reading from a different DataSource
            // object, compared by reference, only sets a new baseline.
            lastSample = accuracyData;
            lastSource = measurements.device;
        }

        // The result is always a fresh set with DISTANCE holding the total, even when this set had
        // no reading.
        measurements = new MetricSet();
        for (final Metric metric : new Metric[]{new Metric(MetricType.DISTANCE, new AltitudeValue(accumulatedDistance))}) {
            if (metric != null) measurements.merge(metric);
        }

        return measurements;
    }

    @Override
    public boolean isRelevant(final Set<MetricType> fields) {
        return fields.contains(MetricType.DISTANCE) || fields.contains(MetricType.LOCATION_ACCURACY);
    }

    @Override
    public HashSet<MetricType> relevantFields() {
        return new HashSet<>(Collections.singletonList(MetricType.DISTANCE));
    }

    @Override
    public void resetState(final boolean inParkedState) {
        // lastSource is kept, but with lastSample cleared nothing is added until a new baseline
        // reading arrives.
        lastSample = null;
        accumulatedDistance = 0;
    }

    @Override
    public int priority(final DataSourceType forSource) {
        return (forSource == null ? DataSourceType.UNKNOWN : forSource).getGroup();
    }

}
