/*
 * Records a map expand or collapse on the ride record screen as the map_size_adjusted analytics
 * event, holding only whether the map ended expanded; toBundle turns that flag into a string, and
 * equals, hashCode and toString all use the same flag.
 */
package analytics;

import android.os.Bundle;

import analytics.event.AnalyticsEvent;
import androidx.core.os.BundleKt;
import kotlin.Pair;

public final class MapSizeAdjustedEvent extends AnalyticsEvent {
    public final boolean isExpanded;

    public MapSizeAdjustedEvent(boolean isExpanded) {
        super("map_size_adjusted");
        this.isExpanded = isExpanded;
    }

    @Override // analytics.event.AnalyticsEvent
    public final Bundle toBundle() {
        String str;
        Pair[] params = new Pair[3];
        // The screen value is read from the shared session field when the bundle is built, not
        // when the event is created.
        params[0] = new Pair("screen_value", analytics.event.AnalyticsSession.screenValue);
        params[1] = new Pair("event_category", "ride_record");
        if (this.isExpanded) {
            str = "expand";
        } else {
            str = "collapse";
        }
        params[2] = new Pair("map_action", str);
        return BundleKt.bundleOf(params);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapSizeAdjustedEvent)) {
            return false;
        }
        return this.isExpanded == ((MapSizeAdjustedEvent) obj).isExpanded;
    }

    public final int hashCode() {
        boolean expanded = this.isExpanded;
        if (expanded) {
            return 1;
        }
        // Reached only when the flag is false, so this yields 0; true hashes to 1 and false to 0.
        return expanded ? 1 : 0;
    }

    public final String toString() {
        return new StringBuilder("MapSizeAdjusted(isExpanded=").append(this.isExpanded).append(')').toString();
    }
}
