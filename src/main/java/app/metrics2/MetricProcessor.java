package app.metrics2;

import app.data.MetricSet;
import app.metrics.SessionListener;

/**
 * Processors run per sample and receive session state through SessionListener.
 */
public interface MetricProcessor extends SessionListener {
    /**
     * Processes one metric set and returns the resulting set.
     */
    MetricSet process(MetricSet measurement);
}
