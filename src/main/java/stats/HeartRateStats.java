package stats;

import app.measurement2.Measurement;
import app.metrics.RideRecorder;

/**
 * Minimum, maximum and average of the heart rate readings taken while recording, and the time
 * they span.
 */
public final class HeartRateStats {
    public Float min = null;
    public Float max = null;
    public Float average = null;
    public long durationMs = 0L;
    public Long firstSampleMs = null;
    public int count = 0;

    /** A missing reading, or one taken while not recording, changes nothing. */
    public void addSample(long timestampMs, Measurement<? extends Number> reading, RideRecorder.RecorderState state) {
        if (reading == null || state != RideRecorder.RecorderState.IN_RIDE_RECORDING) {
            return;
        }
        float value = (float) reading.asDouble();
        if (firstSampleMs == null) {
            firstSampleMs = timestampMs;
        }
        durationMs = timestampMs - firstSampleMs;
        min = min == null ? value : Math.min(min, value);
        max = max == null ? value : Math.max(max, value);
        average = average == null ? value : (average * count + value) / (count + 1);
        count++;
    }

    public void reset() {
        min = null;
        max = null;
        average = null;
        durationMs = 0L;
        firstSampleMs = null;
        count = 0;
    }
}
