/*
 * Turns each incoming MetricSet into a TimedSample snapshot holding a timestamp, ride state, GPS
 * status and the non-smoothed metrics, and either posts it straight to the owning
 * RideSummaryInfo's handler or queues it. The latest snapshot sits in an atomic reference and
 * queued items in a concurrent deque, so the producing thread and readers can share them. setState
 * and reset drop both; resumeDelivery re-enables direct posting and discards the queue. The
 * remaining session callbacks do nothing.
 */
package app.ride;

import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;

import app.data.MetricSet;
import app.elapsed.ElapsedDuration;
import app.measurement2.EnumMeasurement;
import app.measurement2.Measurement;
import app.measurement2.OrdinalMeasurement;
import app.metrics.DataProcessTask;
import app.metrics.Metric;
import app.metrics.RideRecorder.PauseType;
import app.metrics.RideRecorder.RecorderState;
import app.metrics.RideRecorder.RecordingSettings;
import app.metrics.RideSummaryInfo;
import samples.TimedSample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class RideStateCollector implements Aggregator {
    public final ConcurrentLinkedDeque<TimedSample> pending = new ConcurrentLinkedDeque<>();

    public final AtomicReference<TimedSample> latest = new AtomicReference<>();

    /**
     * When true, onSample posts each snapshot at once instead of queueing it; it starts true, and
     * within this class only resumeDelivery assigns it.
     */
    public boolean deliverNow = true;

    public HashSet<Metric.MetricType> trackedFields;

    public final RideHost host;

    public RideStateCollector(RideSummaryInfo.Host host) {
        this.trackedFields = new HashSet<>();
        this.host = host;
        // Every metric type except the smoothed ones; for example, a smoothed type present in a
        // sample is left out of the snapshot while the other types in that sample are copied.
        this.trackedFields.addAll(Arrays.asList(Metric.MetricType.values()));
        this.trackedFields.removeAll(Metric.MetricType.smoothedTypes);
    }

    @Override
    public final void onSample(MetricSet sample) {
        // Defaults to IDLE so a sample without RIDE_STATE still yields a state.
        RecorderState state = RecorderState.IDLE;
        Measurement stateMeasurement = (EnumMeasurement) sample.getValueAs(Metric.MetricType.RIDE_STATE, EnumMeasurement.class);
        if (stateMeasurement != null) {
            state = (RecorderState) stateMeasurement.value;
        }
        Measurement gpsMeasurement = (OrdinalMeasurement) sample.getValueAs(Metric.MetricType.GPS_STATUS, OrdinalMeasurement.class);
        Measurement currentStateMeasurement = (EnumMeasurement) sample.getValueAs(Metric.MetricType.RIDE_STATE, EnumMeasurement.class);
        ElapsedDuration time = (ElapsedDuration) sample.getValueAs(Metric.MetricType.CURRENT_TIME, ElapsedDuration.class);
        MetricSet effectiveSample = new MetricSet();
        Iterator iterator = this.trackedFields.iterator();
        while (iterator.hasNext()) {
            Metric.MetricType type = (Metric.MetricType) iterator.next();
            if (sample.contains(type)) {
                effectiveSample.merge(sample.get(type));
            }
        }
        // The timestamp falls back to System.currentTimeMillis() when CURRENT_TIME is absent, and
        // the GPS status falls back to OFF.
        TimedSample item = new TimedSample(time != null ? time.getHours() : System.currentTimeMillis(), currentStateMeasurement != null ? (RecorderState) currentStateMeasurement.value : state, gpsMeasurement != null ? (TimedSample.GpsStatus) gpsMeasurement.value : TimedSample.GpsStatus.OFF, effectiveSample.values);
        this.latest.set(item);
        // Posting hands the item to the handler's thread and returns early, so a delivered item
        // never lands in pending; latest is updated on both paths.
        if (this.deliverNow) {
            RideSummaryInfo summary = ((RideSummaryInfo.Host) this.host).getOwner();
            summary.handler.post(new DataProcessTask(summary, item));
            return;
        }
        this.pending.add(item);
    }

    @Override
    public final void setState(RecordingSettings state, Sport action, SubSport bikeId) {
        // A new recording state invalidates the queued and latest snapshots from the previous one.
        this.pending.clear();
        this.latest.set(null);
    }

    @Override
    public final void onPause(long durationMs) {
    }

    @Override
    public final void onSample(long durationMs, PauseType pauseType) {
    }

    @Override
    public final void onTick(long tick) {
    }

    @Override
    public final void onUpdate(long durationMs, PauseType pauseType) {
    }

    @Override
    public final void onMessage(Sport action, SubSport bike, long timestamp) {
    }

    @Override
    public final void onBatch(ArrayList samples) {
    }

    /**
     * Queued items are discarded, not flushed, when direct delivery resumes.
     */
    public final void resumeDelivery() {
        this.deliverNow = true;
        this.pending.clear();
    }

    @Override
    public final void reset() {
        this.pending.clear();
        this.latest.set(null);
    }

    public interface RideHost {
    }
}
