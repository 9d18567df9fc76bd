/*
 * Analytics event named bike_scan_started; toBundle packs AnalyticsSession's current screen value
 * and the category bike_connection, the same category as the matching scan-ended event.
 */
package app.analytics;

import android.os.Bundle;

import analytics.event.AnalyticsEvent;
import analytics.event.AnalyticsSession;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public final class BikeScanStartedEvent extends AnalyticsEvent {
    public BikeScanStartedEvent() {
        super("bike_scan_started");
    }

    @Override // analytics.event.AnalyticsEvent
    public final Bundle toBundle() {
        return BundleKt.bundleOf(new Pair("screen_value", AnalyticsSession.screenValue), new Pair("event_category", "bike_connection"));
    }
}
