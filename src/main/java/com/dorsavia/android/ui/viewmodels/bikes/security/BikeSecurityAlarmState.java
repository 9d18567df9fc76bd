/*
 * Immutable alarm status made of an alarmed flag and a loading flag, compared, hashed and printed
 * by both.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security;


public final class BikeSecurityAlarmState {
    public final boolean isAlarmed;
    public final boolean isLoading;

    /**
     * The default state has both flags false, unlike BikeSecurityLockState, whose default has
     * loading set.
     */
    public BikeSecurityAlarmState() {
        this(false, false);
    }

    public BikeSecurityAlarmState(boolean isAlarmed, boolean isLoading) {
        this.isAlarmed = isAlarmed;
        this.isLoading = isLoading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BikeSecurityAlarmState)) {
            return false;
        }
        BikeSecurityAlarmState bikeSecurityAlarmState = (BikeSecurityAlarmState) obj;
        return this.isAlarmed == bikeSecurityAlarmState.isAlarmed && this.isLoading == bikeSecurityAlarmState.isLoading;
    }

    @Override
    public final int hashCode() {
        // The four flag pairs hash to distinct values: (false, false) 0, (false, true) 1, (true,
        // false) 31 and (true, true) 32.
        int result = (this.isAlarmed ? 1 : 0) * 31;
        return result + (this.isLoading ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BikeSecurityAlarmState(isAlarmed=");
        sb.append(this.isAlarmed);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(')');
        return sb.toString();
    }
}
