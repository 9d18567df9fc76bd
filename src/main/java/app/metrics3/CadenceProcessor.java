/*
 * Feeds each cadence sample and its timestamp into a CadenceCalculator that keeps the running
 * maximum and average, and reports them as CADENCE_MAXIMUM and CADENCE_AVERAGE. The calculator
 * lives as long as the processor and is cleared only by resetState, whatever inParkedState is.
 */
package app.metrics3;

import app.data.MetricSet;
import app.datasource.DataSourceType;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.RecorderState;

import cadence.CadenceData;
import cadence.CadenceSource;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import stats.CadenceCalculator;

public final class CadenceProcessor extends AccumulatorBase {
    public final CadenceCalculator cadenceCalculator = new CadenceCalculator();

    @Override
    public MetricSet computeMetrics(MetricSet measurements, final RecorderState recorderState) {
        MetricSet results = new MetricSet();
        final CadenceData value = measurements.getValueAs(MetricType.CADENCE, CadenceData.class);
        final long timestamp = measurements.startTimeMillis;
        // update runs even when the set has no cadence, so value may be null; the set's start time
        // serves as the sample time.
        cadenceCalculator.update(timestamp, value, recorderState);
        if (cadenceCalculator.maximum != null) {
            results.accumulate(
                    MetricType.CADENCE_MAXIMUM,
                    new CadenceSource((short) Math.round(cadenceCalculator.maximum.floatValue()))
            );
        }
        if (cadenceCalculator.average != null) {
            results.accumulate(
                    MetricType.CADENCE_AVERAGE,
                    new CadenceSource((short) Math.round(cadenceCalculator.average.floatValue()))
            );
        }
        return results;
    }

    @Override
    public boolean isRelevant(Set<MetricType> fields) {
        return fields.contains(MetricType.CADENCE);
    }

    @Override
    public HashSet<MetricType> relevantFields() {
        return new HashSet<>(Collections.singletonList(MetricType.CADENCE));
    }

    @Override
    public final void resetState(final boolean inParkedState) {
        cadenceCalculator.reset();
    }

    @Override
    public int priority(final DataSourceType forSource) {
        // The priority is the source type's code, with a null source counting as UNKNOWN.
        return (forSource == null ? DataSourceType.UNKNOWN : forSource).getCode();
    }
}
