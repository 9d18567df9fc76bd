package com.dorsavia.android.ui.viewmodels.bikes.bikepage;

/**
 * Remote-config flag for the ownership section of the bike page.
 */
public final class OwnershipRemoteConfig implements BikeDetailsState {
    public final boolean isEnabled;

    public OwnershipRemoteConfig(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OwnershipRemoteConfig)) {
            return false;
        }
        return this.isEnabled == ((OwnershipRemoteConfig) obj).isEnabled;
    }

    /**
     * Returns 1 when enabled and 0 otherwise; both branches agree with equals.
     */
    public final int hashCode() {
        boolean enabled = this.isEnabled;
        if (enabled) {
            return 1;
        }
        return enabled ? 1 : 0;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("OwnershipRemoteConfig(isEnabled=");
        stringBuilder.append(this.isEnabled);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
