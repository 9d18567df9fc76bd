/*
 * Callbacks for recording-session events: samples, ticks, pauses, updates, sport messages, state
 * changes and reset; SessionListenerBase supplies empty defaults.
 */
package app.metrics;

import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;

public interface SessionListener {
    void onSample(long timestamp, RideRecorder.PauseType lastPauseState);

    void onTick(long timestamp);

    void onPause(long timestamp);

    void setState(RideRecorder.RecordingSettings state, Sport lastMesg, SubSport lastEvent);

    void onUpdate(long timestamp, RideRecorder.PauseType lastPauseState);

    void onMessage(Sport mesg, SubSport event, long timestamp);

    void reset();
}
