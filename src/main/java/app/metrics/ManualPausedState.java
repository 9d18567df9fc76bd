/*
 * Represents a manual pause. Only forced pauses and manual resume requests are acted on here.
 */
package app.metrics;

/**
 * State where the recorder is manually paused
 */
public final class ManualPausedState extends RideSummaryInfo.PauseAwareState {
    public final RideSummaryInfo outer;
    public ManualPausedState(RideSummaryInfo outer) {
        outer.super(RideRecorder.RecorderState.IN_RIDE_MANUAL_PAUSED);
        this.outer = outer;
    }

    @Override
    public final void onTransition(RideRecorder.PauseType pauseType) {
        // AUTO and MANUAL pause requests are ignored while manually paused. Only FORCED runs a
        // ForcedPauseTask for this state.
        switch (pauseType) {
            case FORCED:
                RideSummaryInfo.runTask(outer, outer.new ForcedPauseTask(ManualPausedState.this)); return;
        }
    }

    @Override
    public final void onResumeRequest(RideRecorder.PauseType pauseType) {
        // Auto-resume requests are dropped, so a manual pause ends only through a manual resume.
        if(pauseType == RideRecorder.PauseType.MANUAL) {
            super.onResumeRequest(pauseType);
        }
    }

    @Override
    public final String toString() {
        return "State{MANUAL_PAUSED:" + recorderState + "}";
    }
}
