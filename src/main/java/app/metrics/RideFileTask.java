/*
 * Hands one ride file to the summary's ride file processor and logs only the exception message if
 * processing fails.
 */
package app.metrics;

import java.io.File;

import logging.Log2;

/**
 * Runs the ride file processing.
 */
public final class RideFileTask implements Runnable {
    public final RideSummaryInfo summary;
    public final File rideFile;
    public RideFileTask(RideSummaryInfo recorderImpl, File rideFile) {
        this.summary = recorderImpl;
        this.rideFile = rideFile;
    }
    @Override
    public final void run() {
        try {
            summary.rideFileProcessor.onFile(rideFile);
        } catch (Exception e) {
            Log2.error("h", "App ride file processing failed: " +  e.getMessage());
        }
    }
}
