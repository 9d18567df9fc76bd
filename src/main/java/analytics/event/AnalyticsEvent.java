/*
 * Base analytics event that holds only an event name; toBundle returns null unless a subclass
 * overrides it.
 */
package analytics.event;

import android.os.Bundle;

public class AnalyticsEvent {
    public final String eventName;

    public Bundle toBundle() {
        return null;
    }

    public AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }
}
