package stats;

import app.metrics.RideRecorder;

/**
 * The distance of a ride in metres, summed from the distances between trusted positions.
 */
public final class DistanceStats {
    public float total = 0f;

    /** Adds a distance only while recording: a paused or idle recorder covers no distance. */
    public void add(float metres, RideRecorder.RecorderState state) {
        if (state == RideRecorder.RecorderState.IN_RIDE_RECORDING) {
            total += metres;
        }
    }
}
