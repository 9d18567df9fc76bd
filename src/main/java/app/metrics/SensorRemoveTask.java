/*
 * Removes one sensor from the summary through removeSensor. The field is typed as DataSource even
 * though the constructor accepts only an AbstractSensor.
 */
package app.metrics;

import app.datasource.DataSource;

public final class SensorRemoveTask implements Runnable {
    public final RideSummaryInfo summary;
    public final DataSource s;
    public SensorRemoveTask(RideSummaryInfo summary, final AbstractSensor s) {
        this.summary = summary;
        this.s = s;
    }

    @Override
    public final void run() {
        summary.removeSensor(s);
    }
}
