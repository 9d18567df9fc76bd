package stats;

import app.measurement2.Measurement;
import app.metrics.RideRecorder;

/**
 * The latest value of a reading, and the minimum, maximum and average of the values taken while
 * recording. The altitude, power, temperature and support-factor accumulators keep one each.
 */
public final class AltitudeStats {
    /** When set, a zero reading counts as no reading: it is the latest value but not in the statistics. */
    public final boolean ignoreZeros;
    public Float current = null;
    public Float minimum = null;
    public Float maximum = null;
    public double sum = 0.0;
    public int count = 0;

    public AltitudeStats(boolean ignoreZeros) {
        this.ignoreZeros = ignoreZeros;
    }

    public void add(float value, RideRecorder.RecorderState state) {
        current = value;
        if (state != RideRecorder.RecorderState.IN_RIDE_RECORDING || (ignoreZeros && value == 0f)) {
            return;
        }
        minimum = minimum == null ? value : Math.min(minimum, value);
        maximum = maximum == null ? value : Math.max(maximum, value);
        sum += value;
        count++;
    }

    /** A missing reading changes nothing; each reading counts once, whatever its time. */
    public void update(long timestampMs, Measurement<?> reading, RideRecorder.RecorderState state) {
        if (reading != null) {
            add((float) reading.asDouble(), state);
        }
    }

    /** Null until a value has been taken while recording. */
    public Float getAverage() {
        return count == 0 ? null : (float) (sum / count);
    }

    public void reset() {
        current = null;
        minimum = null;
        maximum = null;
        sum = 0.0;
        count = 0;
    }
}
