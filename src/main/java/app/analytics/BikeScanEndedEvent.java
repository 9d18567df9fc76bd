package app.analytics;

import android.os.Bundle;

import analytics.event.AnalyticsEvent;
import kotlin.reflect.jvm.internal.impl.types.d_2;
import tuples.Pair;
import chart.pkginfo.CoroutineUtils;

public final class BikeScanEndedEvent extends AnalyticsEvent {
    public BikeScanEndedEvent() {
        super("bike_scan_ended");
    }

    @Override // analytics.event.AnalyticsEvent
    public final Bundle toBundle() {
        // Both keys are sent with every event. The category groups this event with the bike scan
        // start.
        return CoroutineUtils.bundleOf(new Pair("screen_value", d_2.P), new Pair("event_category", "bike_connection"));
    }
}
