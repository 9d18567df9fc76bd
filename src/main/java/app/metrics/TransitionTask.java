/*
 * Runs the summary's shared transitionTask through the runTask helper.
 */
package app.metrics;

public final class TransitionTask implements Runnable {
    public final RideSummaryInfo summary;
    public TransitionTask(RideSummaryInfo summary) {
        this.summary = summary;
    }
    @Override
    public final void run() {
        RideSummaryInfo.runTask(summary, summary.transitionTask);
    }
}
