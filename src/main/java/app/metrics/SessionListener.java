package app.metrics;

import com.garmin.fit.q2_2;
import com.garmin.fit.u2_2;

/**
 * Callbacks from the recorder; setState hands over shared settings and the latest message and
 * event.
 */
public interface SessionListener {
    void onSample(long timestamp, RideRecorder.PauseType lastPauseState);

    void onTick(long timestamp);

    void onPause(long timestamp);

    void setState(RideRecorder.RecordingSettings state, q2_2 lastMesg, u2_2 lastEvent);

    void onUpdate(long timestamp, RideRecorder.PauseType lastPauseState);

    void onMessage(q2_2 mesg, u2_2 event, long timestamp);

    void reset();
}
