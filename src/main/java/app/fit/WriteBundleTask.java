/*
 * Queues a metric bundle for later writing after merging its ranged measurements into bundles
 * still waiting, then releases entries older than the timestamp minus bufferSize. Queued bundles
 * keep collecting range data this way until they leave the queue and become TrackPoint messages.
 */
package app.fit;

import app.data.MetricSet;
import app.data.RangeBuffer;
import app.measurement2.RangedMeasurement;
import app.metrics.Metric;

import java.util.Iterator;

public final class WriteBundleTask implements Runnable {
    public final BufferedFitEncoder encoder;

    public final MetricSet bundle;

    public final long timestamp;

    public WriteBundleTask(BufferedFitEncoder encoder, MetricSet bundle, long timestamp) {
        this.encoder = encoder;
        this.bundle = bundle;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        long time = this.timestamp;
        BufferedFitEncoder bufEncoder = this.encoder;
        MetricSet newBundle = this.bundle;
        if (newBundle != null) {
            // append the new bundle's ranges to the matching metrics of bundles still queued
            for (TimedMessage pending : bufEncoder.pendingMessages) {
                if (pending != null) {
                    MetricSet pendingBundle = pending.bundle;
                    if (pendingBundle != null) {
                        Iterator<Metric> metrics = pendingBundle.values.values().iterator();
                        while (metrics.hasNext()) {
                            Metric metric = metrics.next();
                            // Only metrics whose value is a RangedMeasurement take part; the new
                            // bundle must hold a RangedMeasurement of the same metric type, and
                            // both must have a range.
                            RangedMeasurement pendingMeasurement =
                                    RangedMeasurement.class.isInstance(metric.value) ? (RangedMeasurement) metric.value : null;
                            if (pendingMeasurement != null) {
                                RangedMeasurement newMeasurement = newBundle.getValueAs(metric.type, RangedMeasurement.class);
                                if (newMeasurement != null) {
                                    try {
                                        RangeBuffer pendingRange = pendingMeasurement.range;
                                        if (pendingRange != null) {
                                            RangeBuffer newRange = newMeasurement.range;
                                            if (newRange != null) {
                                                for (RangeBuffer.Range range : newRange.ranges) {
                                                    // Each range of the new bundle is added to the
                                                    // pending one by its end and value; an exception
                                                    // skips the rest of this metric's merge and moves on
                                                    // to the next metric.
                                                    pendingRange.addRange(range.end, range.value);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The bundle is queued only after the merge, so it is never merged into itself.
            bufEncoder.pendingMessages.add(new TimedMessage(time, newBundle));
        }
        // Runs even with a null bundle; timestamp 12000 gives cutoff 9000 with bufferSize 3000.
        BufferedFitEncoder.flushUpTo(bufEncoder, time - (long) bufEncoder.bufferSize, false);
    }
}
