/*
 * Reports the given state's recorder state to the summary's processor. A failure is logged with
 * its message only and is not rethrown.
 */
package app.metrics;

import logging.Log2;

public final class StateProcessTask implements Runnable {

    public final RideSummaryInfo summary;
    public final RideSummaryInfo.StateBase state;
    public StateProcessTask(RideSummaryInfo summary, RideSummaryInfo.StateBase state) {
        this.summary = summary;
        this.state = state;
    }

    @Override
    public final void run() {
        try {
            summary.processor.onStateChanged(state.recorderState);
        } catch (Exception e) {
            Log2.error("h", "App state processing failed: " +  e.getMessage());
        }
    }
}
