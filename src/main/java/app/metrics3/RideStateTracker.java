/*
 * Keeps the recorder state implied by the latest lifecycle callback and writes it into every
 * merged MetricSet as RIDE_STATE. Each callback overwrites the state: onSample and onPause set
 * IN_RIDE_RECORDING, onTick sets STOPPED, setState sets READY, onMessage sets FINALIZING and reset
 * sets IDLE, while onUpdate maps the pause type. No history is kept, so the last call wins.
 */
package app.metrics3;

import app.data.MetricSet;
import app.measurement2.EnumMeasurement;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.PauseType;
import app.metrics.RideRecorder.RecorderState;
import app.metrics.RideRecorder.RecordingSettings;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;

public final class RideStateTracker implements SensorAccumulator {
    public RecorderState state = RecorderState.IDLE;

    @Override
    public final void onSample(long timestamp, PauseType pauseType) {
        this.state = RecorderState.IN_RIDE_RECORDING;
    }

    @Override
    public final void onTick(long timestamp) {
        this.state = RecorderState.STOPPED;
    }

    @Override
    public final void onPause(long timestamp) {
        this.state = RecorderState.IN_RIDE_RECORDING;
    }

    @Override
    public final void setState(RecordingSettings settings, Sport units, SubSport sport) {
        this.state = RecorderState.READY;
    }

    @Override
    public final MetricSet merge(MetricSet input, MetricSet output) {
        // The same output object is returned with the state added.
        output.accumulate(MetricType.RIDE_STATE, new EnumMeasurement(this.state));
        return output;
    }

    @Override
    public final void onUpdate(long timestamp, PauseType pauseType) {
        this.state = pauseType.toRecorderState();
    }

    @Override
    public final void onMessage(Sport units, SubSport sport, long timestamp) {
        this.state = RecorderState.FINALIZING;
    }

    @Override
    public final void reset() {
        this.state = RecorderState.IDLE;
    }
}
