package stats;

import app.metrics.RideRecorder;

/**
 * The current speed, and the highest speed reached while recording, in metres per second.
 */
public final class SpeedStats {
    public Float current = null;
    public Float maximum = null;

    public void update(float speed, RideRecorder.RecorderState state) {
        current = speed;
        if (state == RideRecorder.RecorderState.IN_RIDE_RECORDING && (maximum == null || speed > maximum)) {
            maximum = speed;
        }
    }

    public void reset() {
        current = null;
        maximum = null;
    }
}
