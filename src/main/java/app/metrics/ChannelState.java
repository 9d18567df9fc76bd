/*
 * Mutable per-channel holder that pairs a configuration type and a MetricSet listener with a
 * count, scale and flags starting at zero, plus an offset that starts as null.
 */
package app.metrics;

import app.data.MetricSet;

public final class ChannelState {
    public final RideRecorder.Configuration2 type;
    public final MetricSet listener;
    public int count;
    public float scale;
    public Float offset;
    public int flags;

    public ChannelState(RideRecorder.Configuration2 type, MetricSet listener) {
        this.type = type;
        this.listener=listener;
        count=0;
        scale=0.0f;
        offset=null;
        flags=0;
    }
}
