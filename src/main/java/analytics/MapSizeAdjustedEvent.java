package analytics;

import android.os.Bundle;

import analytics.event.AnalyticsEvent;
import androidx.appcompat.widget.l0_2;
import chart.pkginfo.CoroutineUtils;
import common.ValuePair;

/**
 * Analytics event for expanding or collapsing the map on the ride record screen.
 */
public final class MapSizeAdjustedEvent extends AnalyticsEvent {
    public final boolean isExpanded;

    public MapSizeAdjustedEvent(boolean isExpanded) {
        super("map_size_adjusted");
        this.isExpanded = isExpanded;
    }

    @Override // analytics.event.AnalyticsEvent
    public final Bundle toBundle() {
        String str;
        ValuePair[] params = new ValuePair[3];
        params[0] = new ValuePair("screen_value", kotlin.reflect.jvm.internal.impl.types.d_2.P);
        params[1] = new ValuePair("event_category", "ride_record");
        // The boolean is reported as the text "expand" or "collapse" rather than true or false.
        if (this.isExpanded) {
            str = "expand";
        } else {
            str = "collapse";
        }
        params[2] = new ValuePair("map_action", str);
        return CoroutineUtils.bundleOf(params);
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

    /**
     * Returns 1 when expanded and 0 otherwise; both branches agree with equals on the single flag.
     */
    public final int hashCode() {
        boolean expanded = this.isExpanded;
        if (expanded) {
            return 1;
        }
        return expanded ? 1 : 0;
    }

    public final String toString() {
        return l0_2.l(new StringBuilder("MapSizeAdjusted(isExpanded="), this.isExpanded, ')');
    }
}
