/*
 * Builds the poor_ride_ui_viewed analytics event for one processed fit file id; toBundle sends
 * that id as result_id beside the current screen value, and equals, hashCode and toString depend
 * on the id alone.
 */
package analytics;

import android.os.Bundle;

import analytics.event.AnalyticsEvent;
import androidx.core.os.BundleKt;
import kotlin.Pair;

public final class PoorRideUiViewedEvent extends AnalyticsEvent {
    public final long processedFitFileId;

    public PoorRideUiViewedEvent(long processedFitFileId) {
        super("poor_ride_ui_viewed");
        this.processedFitFileId = processedFitFileId;
    }

    @Override // analytics.event.AnalyticsEvent
    public final Bundle toBundle() {
        // Long.valueOf boxes the id so the bundle stores it as a long; screen_value is read from
        // the session when this runs.
        return BundleKt.bundleOf(new Pair[]{new Pair("screen_value", analytics.event.AnalyticsSession.screenValue), new Pair("result_id", Long.valueOf(this.processedFitFileId))});
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PoorRideUiViewedEvent)) {
            return false;
        }
        return this.processedFitFileId == ((PoorRideUiViewedEvent) obj).processedFitFileId;
    }

    public final int hashCode() {
        return Long.hashCode(this.processedFitFileId);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PoorRideUiViewed(processedFitFileId=");
        return sb.append(this.processedFitFileId).append(')').toString();
    }
}
