/*
 * Immutable lock status made of a locked flag and a loading flag, compared, hashed and printed by
 * both; every constructor except the two-flag one yields isLocked false and isLoading true.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security;


public final class BikeSecurityLockState {
    public final boolean isLocked;
    public final boolean isLoading;

    public BikeSecurityLockState() {
        // Passes 0 to the int constructor, so a default lock state reads as loading, whereas a
        // default BikeSecurityAlarmState does not.
        this(0);
    }

    // The argument is ignored; the state always starts unlocked and loading.
    public BikeSecurityLockState(int defaultsMask) {
        this(false, true);
    }

    public BikeSecurityLockState(boolean isLocked, boolean isLoading) {
        this.isLocked = isLocked;
        this.isLoading = isLoading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BikeSecurityLockState)) {
            return false;
        }
        BikeSecurityLockState bikeSecurityLockState = (BikeSecurityLockState) obj;
        return this.isLocked == bikeSecurityLockState.isLocked && this.isLoading == bikeSecurityLockState.isLoading;
    }

    @Override
    public final int hashCode() {
        // Example: locked and loading gives 1 * 31 + 1 = 32, while the default (false, true) gives
        // 1.
        int result = (this.isLocked ? 1 : 0) * 31;
        return result + (this.isLoading ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BikeSecurityLockState(isLocked=");
        sb.append(this.isLocked);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(')');
        return sb.toString();
    }
}
