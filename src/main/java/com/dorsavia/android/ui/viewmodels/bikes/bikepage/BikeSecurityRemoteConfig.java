package com.dorsavia.android.ui.viewmodels.bikes.bikepage;

/**
 * Remote-config flag for the security section of the bike page.
 */
public final class BikeSecurityRemoteConfig implements BikeDetailsState {
    public final boolean isEnabled;

    public BikeSecurityRemoteConfig(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof BikeSecurityRemoteConfig))
            return false;
        return this.isEnabled == ((BikeSecurityRemoteConfig) obj).isEnabled;
    }

    /**
     * Hash is 1 when enabled, 0 when not, matching equals on the single flag.
     */
    public int hashCode() {
        int i = this.isEnabled ? 1 : 0;
        if (i != 0)
            i = 1;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BikeSecurityRemoteConfig(isEnabled=");
        stringBuilder.append(this.isEnabled);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
