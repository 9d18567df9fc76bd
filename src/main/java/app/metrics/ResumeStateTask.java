/*
 * Runs the summary's resumeTask for the auto-paused state's summary through the shared runTask
 * helper.
 */
package app.metrics;

public final class ResumeStateTask implements Runnable {
    public final AutoPausedState task;
    public ResumeStateTask(AutoPausedState task) {
        this.task = task;
    }
    @Override
    public final void run() {
        RideSummaryInfo.runTask(task.outer, task.outer.resumeTask);
    }
}
