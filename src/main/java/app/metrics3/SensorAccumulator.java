package app.metrics3;

import app.data.MetricSet;
import app.metrics.SessionListener;

/**
 * Merge accumulated individual stats with a comprehensive set of stats.
 */
public interface SensorAccumulator extends SessionListener {
    /**
     * Returns out after merging the accepted values from newVal.
     */
    MetricSet merge(MetricSet newVal, MetricSet out);
}
