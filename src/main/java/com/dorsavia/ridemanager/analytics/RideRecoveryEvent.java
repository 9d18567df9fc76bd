/*
 * Analytics event named ride_recovery. It reports whether recovering a ride succeeded, along with
 * that ride's distance, elevation gain, moving time and total time. toBundle flattens these into a
 * Bundle under fixed keys and adds a constant event_category of ride_record. equals, hashCode and
 * toString give the event value semantics over all five fields.
 */
package com.dorsavia.ridemanager.analytics;

import android.os.Bundle;

import analytics.event.AnalyticsEvent;
import kotlin.Pair;

public final class RideRecoveryEvent extends AnalyticsEvent {
    public final boolean recoverySucceeded;
    public final double distanceInMeters;
    public final double elevationGainInMeters;
    public final long movingTimeInSeconds;
    public final long totalTimeInSeconds;

    public RideRecoveryEvent(boolean recoverySucceeded, double distanceInMeters, double elevationGainInMeters,
            long movingTimeInSeconds, long totalTimeInSeconds) {
        super("ride_recovery");
        this.recoverySucceeded = recoverySucceeded;
        this.distanceInMeters = distanceInMeters;
        this.elevationGainInMeters = elevationGainInMeters;
        this.movingTimeInSeconds = movingTimeInSeconds;
        this.totalTimeInSeconds = totalTimeInSeconds;
    }

    @Override
    public final Bundle toBundle() {
        // The bundle keys differ from the field names, and the boolean becomes the string
        // succeeded or failed under recovery_state. Anything reading the bundle must use these
        // keys and strings.
        return androidx.core.os.BundleKt.bundleOf(new Pair[]{
                new Pair<>("event_category", "ride_record"),
                new Pair<>("distance", this.distanceInMeters),
                new Pair<>("elevation_gain", this.elevationGainInMeters),
                new Pair<>("moving_time", this.movingTimeInSeconds),
                new Pair<>("total_time", this.totalTimeInSeconds),
                new Pair<>("recovery_state", this.recoverySucceeded ? "succeeded" : "failed")
        });
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RideRecoveryEvent)) {
            return false;
        }
        RideRecoveryEvent other = (RideRecoveryEvent) o;
        if (this.recoverySucceeded != other.recoverySucceeded) {
            return false;
        }
        // Double.compare rather than == makes NaN equal to NaN and tells 0.0 apart from -0.0,
        // which keeps equals in line with Double.hashCode below.
        if (Double.compare(distanceInMeters, other.distanceInMeters) != 0) {
            return false;
        }
        if (Double.compare(elevationGainInMeters, other.elevationGainInMeters) != 0) {
            return false;
        }
        if (movingTimeInSeconds != other.movingTimeInSeconds) {
            return false;
        }
        return totalTimeInSeconds == other.totalTimeInSeconds;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31. For example, with
        // recoverySucceeded true and every other field zero, hash runs 31, 961, 29791, 923521, and
        // the result is 923521.
        int hash = (recoverySucceeded ? 1 : 0) * 31;
        hash = (Double.hashCode(distanceInMeters) + hash) * 31;
        hash = (Double.hashCode(elevationGainInMeters) + hash) * 31;
        hash = (Long.hashCode(movingTimeInSeconds) + hash) * 31;
        return Long.hashCode(totalTimeInSeconds) + hash;
    }

    @Override
    public final String toString() {
        // The text begins with RideRecovery, not the class name RideRecoveryEvent, which matters
        // to anything matching on logged output.
        return new StringBuilder("RideRecovery(recoverySucceeded=").append(recoverySucceeded)
                .append(", distanceInMeters=").append(distanceInMeters).append(", elevationGainInMeters=").append(elevationGainInMeters)
                .append(", movingTimeInSeconds=").append(movingTimeInSeconds).append(", totalTimeInSeconds=").append(totalTimeInSeconds).append(')').toString();
    }
}
