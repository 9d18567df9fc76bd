/*
 * A queue entry that holds a timestamp and either a FIT message or a metric bundle; a bundle's
 * message is filled in when it is flushed.
 */
package app.fit;

import app.data.MetricSet;
import com.garmin.fit.Mesg;

public final class TimedMessage {
    public final long timestamp;

    public final MetricSet bundle;

    public Mesg message;

    public TimedMessage(long timestamp, MetricSet bundle) {
        this.timestamp = timestamp;
        this.bundle = bundle;
        this.message = null;
    }

    public TimedMessage(long timestamp, Mesg message) {
        this.timestamp = timestamp;
        this.bundle = null;
        this.message = message;
    }
}
