/*
 * Analytics event named bike_scan_ended whose toBundle builds a two-entry Bundle: the screen value
 * read from AnalyticsSession at call time, and the fixed category bike_connection.
 */
package app.analytics;

import android.os.Bundle;

import analytics.event.AnalyticsEvent;
import analytics.event.AnalyticsSession;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public final class BikeScanEndedEvent extends AnalyticsEvent {
    public BikeScanEndedEvent() {
        super("bike_scan_ended");
    }

    @Override // analytics.event.AnalyticsEvent
    public final Bundle toBundle() {
        return BundleKt.bundleOf(new Pair("screen_value", AnalyticsSession.screenValue), new Pair("event_category", "bike_connection"));
    }
}
