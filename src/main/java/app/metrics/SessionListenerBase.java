package app.metrics;

import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;

public abstract class SessionListenerBase implements SessionListener {
    /**
     * Replaced wholesale by setState; never null unless a caller passes null.
     */
    public RideRecorder.RecordingSettings state = new RideRecorder.RecordingSettings();
    public Sport lastMessage=null;

    @Override
    public void onSample(long timestamp, RideRecorder.PauseType pauseType) {
        // override this in derived classes as needed.
    }

    @Override
    public void onTick(long timestamp) {
        // override this in derived classes as needed.
    }

    @Override
    public void onPause(long timestamp) {
        // override this in derived classes as needed.
    }

    @Override
    public void setState(RideRecorder.RecordingSettings state, Sport lastMesg, SubSport lastEvent) {
        // Only the settings and message are kept; lastEvent is ignored here.
        this.state = state;
        lastMessage=lastMesg;
    }

    @Override
    public void onUpdate(long timestamp, RideRecorder.PauseType pauseType) {
        // override this in derived classes as needed.
    }

    @Override
    public void onMessage(Sport mesg, SubSport event, long timestamp) {
        // override this in derived classes as needed.
    }

    @Override
    public void reset() {
        // override this in derived classes as needed.
    }

}
