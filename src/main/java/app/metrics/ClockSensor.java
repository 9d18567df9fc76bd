/*
 * Acts as a data source that supplies no metrics and only emits messages. While started, a shared
 * single-thread executor runs tickTask every periodSeconds. tickTask builds a ReservedMesg from
 * the user profile and queues it only when it differs from the last one emitted. onStart and
 * onStop swap the scheduled future atomically and cancel the one they replace, and both clear
 * lastFrame, so the first tick after a start always emits.
 */
package app.metrics;

import app.datasource.AbstractDataSource;
import app.datasource.DataSourceType;
import app.fit.FitMessageFactory;
import app.fit.ReservedMesg;

import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Data source that periodically emits a message whenever it differs from the last one emitted.
 */
public final class ClockSensor extends AbstractDataSource {
    /**
     * A single thread shared by every instance, so ticks of all ClockSensors run one after
     * another.
     */
    public static final ScheduledThreadPoolExecutor EXECUTOR =
            new ScheduledThreadPoolExecutor(1);

    public final RideSummaryInfo recorder;
    public final long periodSeconds;
    public ReservedMesg lastFrame = null;
    /**
     * Holds the running schedule so that start and stop can swap it out and cancel it in one
     * atomic step.
     */
    public final AtomicReference<ScheduledFuture<?>> tickFuture = new AtomicReference<>(null);
    public final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // build the current message and emit it only when it has changed
            final RideSummaryInfo r = ClockSensor.this.recorder;
            final ReservedMesg ticked = r == null ? null : new ReservedMesg(
                    r.settings.userProfile.profile);
            // A message equal to lastFrame, or no message because there is no recorder, leaves
            // changed null, and nothing is queued.
            final ReservedMesg changed =
                    ticked == null || FitMessageFactory.messagesEqual(ticked, lastFrame) ?
                    null :
                    ticked;
            if (changed != null) {
                ClockSensor.this.queueMessage(changed);
                lastFrame = changed;
            }
        }
    };

    @Override
    public final Set<Metric.MetricType> getSupportedFields() {
        // Returning null makes the accumulation job skip collectBatch for this source, while it
        // still asks for messages.
        return null;
    }

    @Override
    public final DataSourceType getSourceType() {
        return DataSourceType.UNKNOWN;
    }

    @Override
    public final boolean supports(Metric.MetricType metricType) {
        return false;
    }

    public ClockSensor(RideSummaryInfo recorder) {
        this.recorder = recorder;
        this.periodSeconds = 10L;
    }

    @Override
    public final void onStart() {
        // reset when starting data
        lastFrame = null;
        // Cancelled ticks are removed from the executor queue at once instead of waiting for their
        // due time.
        EXECUTOR.setRemoveOnCancelPolicy(true);
        // The new schedule is installed before the old one is cancelled. Calling onStart twice
        // therefore leaves exactly one running schedule, and its first tick runs at once because
        // the initial delay is 0.
        final ScheduledFuture<?> sf = tickFuture.getAndSet(EXECUTOR.scheduleAtFixedRate(
                tickTask,
                0L,
                periodSeconds,
                TimeUnit.SECONDS));
        if (sf != null) {
            sf.cancel(false);
        }
    }

    @Override
    public final String getId() {
        return ClockSensor.class.getSimpleName();
    }

    @Override
    public final void onStop() {
        lastFrame = null;
        // Clearing the reference lets a later onStart find nothing to cancel. cancel(false) lets a
        // tick that is already running finish.
        final ScheduledFuture<?> sf = tickFuture.getAndSet(null);
        if (sf != null) {
            sf.cancel(false);
        }
    }

    @Override
    public final boolean isConnected() {
        return true;
    }
}
