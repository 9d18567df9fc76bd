package app.metrics;

/**
 * Task to handle requests to resume from a pause.  Can be be called when the current state does
 * not support the pause type.
 */
public final class StateResumeTask implements Runnable {
    public final RideSummaryInfo summary;
    public final RideRecorder.PauseType pauseType;
    public StateResumeTask(RideSummaryInfo summary, RideRecorder.PauseType pauseType) {
        this.summary = summary;
        this.pauseType = pauseType;
    }
    @Override
    public final void run() {
        // The current state may ignore a pause type it does not support.
        summary.currentState.onResumeRequest(pauseType);
    }
}
