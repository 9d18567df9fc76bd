package samples;

import java.util.EnumMap;
import java.util.Map;

import app.metrics.Metric;
import app.metrics.RideRecorder;

/**
 * One sample that the recorder hands to its listeners: the time, the recorder state, the GPS state
 * and the metrics of the sample by type.
 */
public final class TimedSample {
    public final long timestamp;
    public final RideRecorder.RecorderState state;
    public final GpsStatus gpsStatus;
    public final EnumMap<Metric.MetricType, Metric> values;

    public TimedSample(long timestamp, RideRecorder.RecorderState state, GpsStatus gpsStatus,
                       Map<Metric.MetricType, Metric> values) {
        this.timestamp = timestamp;
        this.state = state;
        this.gpsStatus = gpsStatus;
        this.values = new EnumMap<>(Metric.MetricType.class);
        this.values.putAll(values);
    }

    public Metric get(Metric.MetricType type) {
        return values.get(type);
    }

    @Override
    public String toString() {
        return "TimedSample{timestamp=" + timestamp + ", state=" + state + ", gpsStatus=" + gpsStatus
                + ", values=" + values.values() + "}";
    }

    /**
     * The GPS state of a sample; only a fixed position (FIXED) is written as the track's position.
     */
    public enum GpsStatus {
        OFF,
        SEARCHING,
        POOR,
        FIXED
    }
}
