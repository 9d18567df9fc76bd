package app.metrics;

import com.garmin.fit.q2_2;
import com.garmin.fit.u2_2;

public abstract class SessionListenerBase implements SessionListener {
    /**
     * Replaced wholesale by setState; never null unless a caller passes null.
     */
    public RideRecorder.RecordingSettings state = new RideRecorder.RecordingSettings();
    public q2_2 lastMessage=null;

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
    public void setState(RideRecorder.RecordingSettings state, q2_2 lastMesg, u2_2 lastEvent) {
        // Only the settings and message are kept; lastEvent is ignored here.
        this.state = state;
        lastMessage=lastMesg;
    }

    @Override
    public void onUpdate(long timestamp, RideRecorder.PauseType pauseType) {
        // override this in derived classes as needed.
    }

    @Override
    public void onMessage(q2_2 mesg, u2_2 event, long timestamp) {
        // override this in derived classes as needed.
    }

    @Override
    public void reset() {
        // override this in derived classes as needed.
    }

}
