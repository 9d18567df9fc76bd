package com.dorsavia.android.ui.viewmodels.bikes.security;


/**
 * Immutable auto lock and unlock UI state; defaults are all false.
 */
public final class BikeSecurityAutoLockUnlockState {
    public final boolean isAutoLockEnabled;
    public final boolean isAutoUnlockEnabled;
    public final boolean isAutoLockLoading;

    public BikeSecurityAutoLockUnlockState() {
        this(false, false, false);
    }

    public BikeSecurityAutoLockUnlockState(boolean isAutoLockEnabled, boolean isAutoUnlockEnabled, boolean isAutoLockLoading) {
        this.isAutoLockEnabled = isAutoLockEnabled;
        this.isAutoUnlockEnabled = isAutoUnlockEnabled;
        this.isAutoLockLoading = isAutoLockLoading;
    }

    /**
     * Bit i in the mask keeps the source field instead of the passed value: 1 for auto lock, 2 for
     * auto unlock, 4 for loading. For example, mask 6 takes only isAutoLockEnabled from the
     * arguments.
     */
    public static BikeSecurityAutoLockUnlockState copy$default(BikeSecurityAutoLockUnlockState bikeSecurityAutoLockUnlockState, boolean isAutoLockEnabled, boolean isAutoUnlockEnabled, boolean isAutoLockLoading, int i) {
        if ((i & 1) != 0) {
            isAutoLockEnabled = bikeSecurityAutoLockUnlockState.isAutoLockEnabled;
        }
        if ((i & 2) != 0) {
            isAutoUnlockEnabled = bikeSecurityAutoLockUnlockState.isAutoUnlockEnabled;
        }
        if ((i & 4) != 0) {
            isAutoLockLoading = bikeSecurityAutoLockUnlockState.isAutoLockLoading;
        }
        // Throws NullPointerException on a null source even when all three bits are clear and no
        // field was read.
        bikeSecurityAutoLockUnlockState.getClass();
        return new BikeSecurityAutoLockUnlockState(isAutoLockEnabled, isAutoUnlockEnabled, isAutoLockLoading);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BikeSecurityAutoLockUnlockState)) {
            return false;
        }
        BikeSecurityAutoLockUnlockState bikeSecurityAutoLockUnlockState = (BikeSecurityAutoLockUnlockState) obj;
        return this.isAutoLockEnabled == bikeSecurityAutoLockUnlockState.isAutoLockEnabled && this.isAutoUnlockEnabled == bikeSecurityAutoLockUnlockState.isAutoUnlockEnabled && this.isAutoLockLoading == bikeSecurityAutoLockUnlockState.isAutoLockLoading;
    }

    @Override
    public final int hashCode() {
        // Fields fold in declaration order with factor 31; all true gives (1*31+1)*31+1 = 993.
        int result = (this.isAutoLockEnabled ? 1 : 0) * 31;
        result = (result + (this.isAutoUnlockEnabled ? 1 : 0)) * 31;
        return result + (this.isAutoLockLoading ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BikeSecurityAutoLockUnlockState(isAutoLockEnabled=");
        sb.append(this.isAutoLockEnabled);
        sb.append(", isAutoUnlockEnabled=");
        sb.append(this.isAutoUnlockEnabled);
        sb.append(", isAutoLockLoading=");
        sb.append(this.isAutoLockLoading);
        sb.append(')');
        return sb.toString();
    }
}
