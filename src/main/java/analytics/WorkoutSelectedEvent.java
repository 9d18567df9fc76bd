/*
 * Builds the workout_selected analytics event in the workout_details category, holding the chosen
 * processed fit file id and a position; toBundle emits both beside the current screen value, and
 * equals, hashCode and toString all use both fields.
 */
package analytics;

import android.os.Bundle;

import analytics.event.AnalyticsEvent;
import androidx.core.os.BundleKt;
import kotlin.Pair;

public final class WorkoutSelectedEvent extends AnalyticsEvent {
    public final long processedFitFileId;

    public final int position;

    /**
     * Arguments come position first and id second, the reverse of the field order, so callers must
     * pass them in that order.
     */
    public WorkoutSelectedEvent(int position, long processedFitFileId) {
        super("workout_selected");
        this.processedFitFileId = processedFitFileId;
        this.position = position;
    }

    @Override // analytics.event.AnalyticsEvent
    public final Bundle toBundle() {
        return BundleKt.bundleOf(new Pair[]{new Pair("screen_value", analytics.event.AnalyticsSession.screenValue), new Pair("event_category", "workout_details"), new Pair("result_id", Long.valueOf(this.processedFitFileId)), new Pair("position", Integer.valueOf(this.position))});
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkoutSelectedEvent)) {
            return false;
        }
        WorkoutSelectedEvent workoutSelectedEvent = (WorkoutSelectedEvent) obj;
        return this.processedFitFileId == workoutSelectedEvent.processedFitFileId && this.position == workoutSelectedEvent.position;
    }

    public final int hashCode() {
        // Combines the two as position plus 31 times the id hash; for id 2 and position 3 that is
        // 3 + 2 * 31 = 65.
        return Integer.hashCode(this.position) + Long.hashCode(this.processedFitFileId) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("WorkoutSelected(processedFitFileId=");
        sb.append(this.processedFitFileId);
        sb.append(", position=");
        return sb.append(this.position).append(')').toString();
    }
}
