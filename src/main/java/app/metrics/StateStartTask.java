/*
 * Calls onTransition with the stored pause type on whichever state is current when the task runs,
 * not when it was created.
 */
package app.metrics;

/**
 * Task to handle automatic state transitions.
 */
public final class StateStartTask implements Runnable {
    public final RideSummaryInfo summary;
    public final RideRecorder.PauseType pauseType;
    public StateStartTask(RideSummaryInfo summary, RideRecorder.PauseType pauseType) {
        this.summary = summary;
        this.pauseType = pauseType;
    }
    @Override
    public final void run() {
        summary.currentState.onTransition(pauseType);
    }
}
