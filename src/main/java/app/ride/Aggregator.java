/*
 * Session listener that also accepts metric samples singly or as a list.
 */
package app.ride;

import app.data.MetricSet;
import app.metrics.SessionListener;

import java.util.ArrayList;

public interface Aggregator extends SessionListener {
    void onSample(MetricSet sample);

    void onBatch(ArrayList samples);
}
