package com.dorsavia.android.ui.viewmodels.bikes.bikepage;

/**
 * Remote-config flag for the tune section of the bike page.
 */
public final class BikeTuneRemoteConfig implements BikeDetailsState {
    public final boolean isEnabled;

    public BikeTuneRemoteConfig(boolean isEnabled) {
        super();
        this.isEnabled = isEnabled;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof BikeTuneRemoteConfig))
            return false;
        return this.isEnabled == ((BikeTuneRemoteConfig) obj).isEnabled;
    }

    /**
     * Hash is 1 when enabled, otherwise 0, so it agrees with equals.
     */
    public int hashCode() {
        int i = isEnabled ? 1 : 0;
        if (i != 0)
            i = 1;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BikeTuneRemoteConfig(isEnabled=");
        stringBuilder.append(isEnabled);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
