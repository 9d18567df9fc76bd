package com.dorsavia.android.ui.viewmodels.bikes.bikepage;

/**
 * Remote-config flag for the service section of the bike page.
 */
public final class BikeServiceRemoteConfig implements BikeDetailsState {
    public final boolean isEnabled;

    public BikeServiceRemoteConfig(boolean isEnabled) {
        super();
        this.isEnabled = isEnabled;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof BikeServiceRemoteConfig))
            return false;
        return this.isEnabled == ((BikeServiceRemoteConfig) obj).isEnabled;
    }

    /**
     * Hash is 1 for enabled and 0 for disabled, matching equals on the one flag.
     */
    public int hashCode() {
        int i = this.isEnabled ? 1 : 0;
        if (i != 0)
            i = 1;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BikeServiceRemoteConfig(isEnabled=");
        stringBuilder.append(this.isEnabled);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
