package app.analytics;

import android.os.Bundle;

import analytics.event.AnalyticsEvent;
import kotlin.reflect.jvm.internal.impl.types.d_2;
import tuples.Pair;
import chart.pkginfo.CoroutineUtils;

public final class BikeScanStartedEvent extends AnalyticsEvent {
    public BikeScanStartedEvent() {
        super("bike_scan_started");
    }

    @Override // analytics.event.AnalyticsEvent
    public final Bundle toBundle() {
        // Same payload as BikeScanEndedEvent; only the event name passed to super differs.
        return CoroutineUtils.bundleOf(new Pair("screen_value", d_2.P), new Pair("event_category", "bike_connection"));
    }
}
