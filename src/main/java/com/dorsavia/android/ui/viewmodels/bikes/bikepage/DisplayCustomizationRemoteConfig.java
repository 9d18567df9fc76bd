package com.dorsavia.android.ui.viewmodels.bikes.bikepage;

/**
 * Remote-config flag for the display customization section of the bike page.
 */
public final class DisplayCustomizationRemoteConfig implements BikeDetailsState {
    public final boolean isEnabled;

    public DisplayCustomizationRemoteConfig(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof DisplayCustomizationRemoteConfig))
            return false;
        return this.isEnabled == ((DisplayCustomizationRemoteConfig) obj).isEnabled;
    }

    /**
     * Hash is 1 for enabled and 0 otherwise, consistent with equals on the flag.
     */
    public int hashCode() {
        int i = this.isEnabled ? 1 : 0;
        if (i != 0)
            i = 1;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DisplayCustomizationRemoteConfig(isEnabled=");
        stringBuilder.append(this.isEnabled);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
