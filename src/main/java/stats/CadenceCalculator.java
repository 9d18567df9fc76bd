package stats;

import app.measurement2.Measurement;
import app.metrics.RideRecorder;

/**
 * Maximum and average of the cadence readings taken while recording.
 */
public final class CadenceCalculator {
    public Float maximum = null;
    public Float average = null;
    public int count = 0;

    /** A missing reading, or one taken while not recording, changes nothing. */
    public void update(long timestampMs, Measurement<? extends Number> reading, RideRecorder.RecorderState state) {
        if (reading == null || state != RideRecorder.RecorderState.IN_RIDE_RECORDING) {
            return;
        }
        float value = (float) reading.asDouble();
        maximum = maximum == null ? value : Math.max(maximum, value);
        average = average == null ? value : (average * count + value) / (count + 1);
        count++;
    }

    public void reset() {
        maximum = null;
        average = null;
        count = 0;
    }
}
