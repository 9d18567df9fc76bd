/*
 * Passes one timed sample to the summary's current sample listener, if there is one, and logs any
 * exception it throws.
 */
package app.metrics;

import logging.Log2;
import samples.TimedSample;

public final class DataProcessTask implements Runnable{
    public final RideSummaryInfo summary;
    public final TimedSample sample;
    public DataProcessTask(RideSummaryInfo summary, TimedSample sample) {
        this.summary = summary;
        this.sample = sample;
    }
    @Override
    public final void run() {
        try {
            // The listener is read once into a local, so the null check and the call use the same
            // reference.
            RideRecorder.SampleListener l = summary.sampleListener;
            if ( l!= null) {
                l.onSample(sample);
            }
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            Log2.error("h", "App data processing failed: " +  e.getMessage());
        }
    }
}
