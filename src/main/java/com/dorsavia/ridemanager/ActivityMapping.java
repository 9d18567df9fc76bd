/*
 * Pairs each FIT Sport used for rides with an ActivityType. Both Cycling and EBiking map to
 * ActivityType.ride, so a lookup from ActivityType back to a single constant is not one-to-one.
 */
package com.dorsavia.ridemanager;

import com.garmin.fit.Sport;
import com.solvafen.core.enums.ActivityType;

public enum ActivityMapping {
    Cycling(Sport.CYCLING, ActivityType.ride),
    EBiking(Sport.E_BIKING, ActivityType.ride);

    private final ActivityType z5ActivityType;
    private final Sport value;

    private ActivityMapping(Sport value, ActivityType z5ActivityType) {
        this.value = value;
        this.z5ActivityType = z5ActivityType;
    }

    public final Sport getValue() {
        return this.value;
    }

    public final ActivityType getZ5ActivityType() {
        return this.z5ActivityType;
    }
}
