/*
 * Immutable value for a brightness slider: its position plus enabled and visible flags, with
 * equality, hashing and text built from all three fields.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings;


public final class BrightnessSettingsState {
    public final int sliderValue;
    public final boolean isEnabled;
    public final boolean isVisible;

    // Bits of defaultsMask select which values fall back to their defaults.
    public BrightnessSettingsState(int defaultsMask, boolean isVisible) {
        // Bit 1 picks slider value 50 instead of 0, bit 4 forces isVisible to false instead of the
        // given flag, and isEnabled is always false; mask 7 gives (50, false, false), and mask 0
        // with true gives (0, false, true).
        this((defaultsMask & 1) != 0 ? 50 : 0, false, (defaultsMask & 4) != 0 ? false : isVisible);
    }

    public BrightnessSettingsState(int sliderValue, boolean isEnabled, boolean isVisible) {
        this.sliderValue = sliderValue;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
    }

    public BrightnessSettingsState() {
        // Mask 7 sets both bits the mask constructor reads, so the default state is slider 50,
        // disabled and hidden.
        this(7, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrightnessSettingsState)) {
            return false;
        }
        BrightnessSettingsState brightnessSettingsState = (BrightnessSettingsState) obj;
        return this.sliderValue == brightnessSettingsState.sliderValue && this.isEnabled == brightnessSettingsState.isEnabled && this.isVisible == brightnessSettingsState.isVisible;
    }

    @Override
    public final int hashCode() {
        // Example: (50, false, true) hashes to (50 * 31 + 0) * 31 + 1 = 48051.
        int hashCode = Integer.hashCode(this.sliderValue) * 31;
        int result = (hashCode + (this.isEnabled ? 1 : 0)) * 31;
        return result + (this.isVisible ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BrightnessSettingsState(sliderValue=");
        sb.append(this.sliderValue);
        sb.append(", isEnabled=");
        sb.append(this.isEnabled);
        sb.append(", isVisible=");
        sb.append(this.isVisible);
        sb.append(')');
        return sb.toString();
    }
}
