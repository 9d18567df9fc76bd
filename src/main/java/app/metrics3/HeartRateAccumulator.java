/*
 * Turns heart rate readings into a running minimum, maximum and average, windowed peak and average
 * values, and a heart-rate training score. The base merge calls computeMetrics with its running
 * output set once a source passes the sensor checks, then merges the returned set back in.
 * peakTracker and fieldsSet are rebuilt from collectFields at session start and on every reset.
 */
package app.metrics3;

import heartrate.HeartRateSource;
import heartrate.HeartRateValue;
import app.data.MetricSet;
import app.data.WindowedAverager;
import app.datasource.DataSourceType;
import app.measurement2.DoubleMeasurement;
import app.metrics.Metric.MetricCategory;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.RecorderState;
import stats.HeartRateStats;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Accumulates all relevant heart rate stats
 */
public final class HeartRateAccumulator extends AccumulatorBase {
    /**
     * Fed on every call, even when the set holds no heart rate, along with the recorder state.
     */
    public final HeartRateStats heartRate = new HeartRateStats();
    /**
     * Starts with no windows, so it is never null before onSessionStart replaces it.
     */
    public WindowedAverager peakTracker = new WindowedAverager(new HashSet<>());

    /**
     * Merge the accumulated stat info with the last point's value.
     */
    @Override
    public final MetricSet computeMetrics(MetricSet newVal, RecorderState state) {
        MetricSet out = new MetricSet();

        // Track HR
        HeartRateValue currentHR = newVal.getValueAs(MetricType.HEARTRATE, HeartRateValue.class);
        heartRate.addSample(newVal.startTimeMillis, currentHR, state);
        if( currentHR != null ){
            // Windowed values only take samples while in a ride, so idle time never enters a peak
            // or window average.
            if( state.isInRide() ){
                peakTracker.addSample(newVal.startTimeMillis, currentHR.getValue());
            }
        }

        // Update values
        if( heartRate.min != null )
            out.accumulate(MetricType.HEARTRATE_MINIMUM, new HeartRateSource((short) Math.round(heartRate.min.floatValue())));
        if( heartRate.max != null )
            out.accumulate(MetricType.HEARTRATE_MAXIMUM, new HeartRateSource((short) Math.round(heartRate.max.floatValue())));
        if( heartRate.average != null )
            out.accumulate(MetricType.HEARTRATE_AVERAGE, new HeartRateSource((short) Math.round(heartRate.average.floatValue())));

        // Add windowed values
        if( !peakTracker.isEmpty() && !fieldsSet.isEmpty() ) {
            for( MetricType metricType : fieldsSet ){
                if( metricType.getCategory() == MetricCategory.HEARTRATE_PEAK_PERIODS ) {
                    // Peak-period types report the highest value over their window, and the plain
                    // heart rate category reports the window average; shortValue truncates both to
                    // whole beats rather than rounding.
                    Float val = peakTracker.maximum(metricType.getWindowSeconds());
                    if( val != null )
                        out.accumulate(metricType, new HeartRateSource(val.shortValue()));
                }
                else if( metricType.getCategory() == MetricCategory.HEARTRATE ) {
                    Float val = peakTracker.average(metricType.getWindowSeconds());
                    if( val != null )
                        out.accumulate(metricType, new HeartRateSource(val.shortValue()));
                }
            }
        }

        // Heart rate training score from ride duration, average and maximum heart rate
        if( heartRate.average != null && heartRate.max != null ) {
            double IF = 1.05;
            double LTHRdefaultFTP = 165;
            // Integer division drops partial seconds. For a 2700 s ride with average and maximum
            // both at 165, the result is 165² × 2700^1.05 × 165 / (165³ × 2700^1.05) × 100 = 100.
            double TSS = Math.pow(heartRate.durationMs / 1000L, IF);

            float MaxHR = heartRate.max.floatValue();
            float AverageHR = heartRate.average.floatValue();
            double tscore = Math.pow(AverageHR, 2.0) * TSS * MaxHR / (Math.pow(LTHRdefaultFTP, 3.0) * Math.pow(2700.0, IF)) * 100;

            out.accumulate(MetricType.TSCORE_HR, new DoubleMeasurement(tscore));
        }

        return out;
    }


    @Override
    public final boolean isRelevant(Set<MetricType> metrics){
        return metrics.contains(MetricType.HEARTRATE);
    }

    @Override
    public final HashSet<MetricType> relevantFields() {
        return new HashSet<>(Collections.singletonList(MetricType.HEARTRATE));
    }

    @Override
    public final int priority(DataSourceType type){
        // Lower wins in merge, so a dedicated heart rate source displaces any other as soon as it
        // reports.
        return type == DataSourceType.HEARTRATE ? 0 : 1;
    }

    @Override
    public final void onSessionStart() {
        peakTracker = new WindowedAverager(collectFields(
                MetricCategory.HEARTRATE, MetricCategory.HEARTRATE_PEAK_PERIODS
        ));
    }

    /**
     * Always make sure peakTracker is not NULL
     */
    @Override
    public final void resetState(boolean onDestroy) {
        heartRate.reset();

        // collectFields also refills fieldsSet, which the windowed loop in computeMetrics reads.
        peakTracker.reset();
        peakTracker.windows.clear();
        peakTracker = new WindowedAverager(collectFields(
                MetricCategory.HEARTRATE, MetricCategory.HEARTRATE_PEAK_PERIODS
        ));
    }
}
