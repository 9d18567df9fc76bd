/*
 * Screen-view analytics event with the fixed name "screen_viewed" that records the current and the
 * previous screen value and exposes both as a Bundle.
 */
package analytics.event;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class ScreenViewedEvent extends AnalyticsEvent {
    public final String previousScreenValue;
    public final String screenValue;

    public ScreenViewedEvent(String screenValue, String previousScreenValue) {
        super("screen_viewed");
        this.screenValue = screenValue;
        this.previousScreenValue = previousScreenValue;
    }

    @Override // analytics.event.AnalyticsEvent
    public final Bundle toBundle() {
        // The keys are "screen_value" and "previous_screen_value"; bundleOf takes Kotlin Pair
        // objects, so kotlin.Pair is used here.
        return BundleKt.bundleOf(new Pair<>("screen_value", this.screenValue), new Pair<>("previous_screen_value", this.previousScreenValue));
    }
}
