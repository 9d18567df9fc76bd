/*
 * Turns elapsed wall-clock time into one aggregation job per full second and queues each job on
 * the ride summary. run() starts from the summary's lastAccumulationMillis and enqueues one job
 * for each whole second that has passed, then stores the last second it covered. Each job asks
 * every data source for values and FIT messages for its one-second window. It passes the messages
 * to every aggregator and dispatches the merged values. The jobs share the summary's dataSources,
 * aggregators and normaliser, and run in queue order, which is tick order.
 */
package app.metrics;

import android.os.SystemClock;

import com.garmin.fit.Mesg;

import app.data.MetricSet;
import app.datasource.DataSource;
import logging.Log2;
import app.measurement2.EnumMeasurement;
import app.ride.Aggregator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class AccumulationTask implements Runnable {
    public final RideSummaryInfo summary;
    public AccumulationTask(RideSummaryInfo recorderImpl) {
        this.summary = recorderImpl;
    }

    @Override
    public final void run() {
        // Example: lastAccumulationMillis 10000 and clock 12500 give jobs for 10000–11000 and
        // 11000–12000. The loop stops at 13000, and lastTick ends at 12000, so the part-second is
        // left for the next run.
        long lastTick = summary.lastAccumulationMillis;
        // Maintain 1Hz ticks for aggregation, one task per fully elapsed tick.
        for (long next = lastTick + 1000L; next <=
                System.currentTimeMillis(); lastTick = next,
                        next += 1000L) {
            // Copies of the loop variables, because the anonymous Runnable can only capture
            // effectively final values and the loop goes on changing lastTick and next.
            final long from = lastTick;
            final long ms = next;
            // Submit this aggregation onto the end of the queue
            summary.enqueue(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Collects the merged values for this tick, stamped with the tick end time
                        // ms and the elapsed-realtime clock read when the job runs, not when it
                        // was queued.
                        final MetricSet dat = new MetricSet(
                                null,
                                SystemClock.elapsedRealtimeNanos(),
                                ms);
                        final List<Mesg> lst = new ArrayList<Mesg>();

                        for (DataSource source : summary.dataSources) {
                            final Set<Metric.MetricType> sup = source.getSupportedFields();
                            // A source that reports null supported fields gives no values, but it
                            // still reaches the getMessages call below, so message-only sources
                            // such as ClockSensor take part.
                            if (sup != null) {
                                final MetricSet vs = source.collectBatch(from, ms);
                                // sources may return null if they have no value
                                if (vs != null) {
                                    dat.mergeFrom(summary.normalize(vs));
                                }
                            }

                            final EnumMeasurement stateN;
                            final RideRecorder.RecorderState state;
                            // The ride state is read from the values merged so far, so only
                            // sources earlier in dataSources can set it. It falls back to IDLE
                            // until one supplies RIDE_STATE, so the order of sources matters.
                            if ((stateN = dat.getValueAs(Metric.MetricType.RIDE_STATE,
                                    EnumMeasurement.class)) != null) {
                                state = (RideRecorder.RecorderState) stateN.value;
                            } else {
                                state = RideRecorder.RecorderState.IDLE;
                            }
                            List<Mesg> mesgs = source.getMessages(ms, state);
                            if (mesgs != null && !mesgs.isEmpty()) {
                                lst.addAll(mesgs);
                            }
                        }

                        for (Aggregator a : summary.aggregators) {
                            // The cast cannot fail because lst was created as an ArrayList. Every
                            // aggregator receives the same list instance.
                            a.onBatch((ArrayList<Mesg>) lst);
                        }

                        // Dispatch the merged values
                        summary.dispatch(dat);
                    } catch (Exception e) {
                        // A failure ends only this tick's job, before its values are dispatched.
                        // Jobs already queued for later ticks still run.
                        Log2.error("h", "Exception thrown in accumulation pipeline", e);
                    }
                }
            });
        }
        // stop at the last fully elapsed tick, no further
        summary.lastAccumulationMillis = lastTick;
    }
}
