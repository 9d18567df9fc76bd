/*
 * Immutable set of eight flags saying which sections of a bike screen are enabled, with equals,
 * hashCode and toString over all eight. The short constructors give a default where only bike
 * status and bike settings are on, and copy builds a new instance by mixing flags from an existing
 * one with new values under a bit mask.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage;

public final class BikeScreenOptions {
    public final boolean isBikeSettingsEnabled;
    public final boolean isBikeStatusEnabled;
    public final boolean isDisplaySettingsEnabled;
    public final boolean isOwnershipEnabled;
    public final boolean isSecurityEnabled;
    public final boolean isServiceEnabled;
    public final boolean isSupportEnabled;
    public final boolean isTuneEnabled;

    public BikeScreenOptions() {
        this(0);
    }

    /**
     * The int argument is never read, so every value yields the same defaults as the no-argument
     * constructor.
     */
    public BikeScreenOptions(int i) {
        this(true, true, false, false, false, false, false, false);
    }

    /**
     * Parameters run status, settings, tune, display, security, ownership, service, support, which
     * differs from the field declaration order; all eight are booleans, so a swapped pair still
     * compiles.
     */
    public BikeScreenOptions(boolean isBikeStatusEnabled, boolean isBikeSettingsEnabled, boolean isTuneEnabled,
                             boolean isDisplaySettingsEnabled, boolean isSecurityEnabled, boolean isOwnershipEnabled,
                             boolean isServiceEnabled, boolean isSupportEnabled) {
        super();
        this.isBikeStatusEnabled = isBikeStatusEnabled;
        this.isBikeSettingsEnabled = isBikeSettingsEnabled;
        this.isTuneEnabled = isTuneEnabled;
        this.isDisplaySettingsEnabled = isDisplaySettingsEnabled;
        this.isSecurityEnabled = isSecurityEnabled;
        this.isOwnershipEnabled = isOwnershipEnabled;
        this.isServiceEnabled = isServiceEnabled;
        this.isSupportEnabled = isSupportEnabled;
    }

    // A set bit in the mask keeps the source's value; a clear bit takes the argument, or false where none is given.
    public static BikeScreenOptions copy(BikeScreenOptions bikeScreenOptions, boolean isTuneEnabled,
                                         boolean isDisplaySettingsEnabled, boolean isSecurityEnabled,
                                         boolean isOwnershipEnabled, boolean isServiceEnabled, int i) {
        // Status, settings and support have no parameter, so a clear bit for any of them yields
        // false.
        boolean isSupportEnabled = false;
        boolean isBikeSettingsEnabled = false;
        boolean isBikeStatusEnabled;
        // Mask bits: 0x1 status, 0x2 settings, 0x4 tune, 0x8 display, 0x10 security, 0x20
        // ownership, 0x40 service, 0x80 support. Example: mask 0x7F copies every flag but support,
        // which becomes false; mask 0xFF returns an instance equal to the source.
        if ((i & 0x1) != 0) {
            isBikeStatusEnabled = bikeScreenOptions.isBikeStatusEnabled;
        } else {
            isBikeStatusEnabled = false;
        }
        if ((i & 0x2) != 0) {
            isBikeSettingsEnabled = bikeScreenOptions.isBikeSettingsEnabled;
        }
        if ((i & 0x4) != 0) {
            isTuneEnabled = bikeScreenOptions.isTuneEnabled;
        }
        if ((i & 0x8) != 0) {
            isDisplaySettingsEnabled = bikeScreenOptions.isDisplaySettingsEnabled;
        }
        if ((i & 0x10) != 0) {
            isSecurityEnabled = bikeScreenOptions.isSecurityEnabled;
        }
        if ((i & 0x20) != 0) {
            isOwnershipEnabled = bikeScreenOptions.isOwnershipEnabled;
        }
        if ((i & 0x40) != 0) {
            isServiceEnabled = bikeScreenOptions.isServiceEnabled;
        }
        if ((i & 0x80) != 0) {
            isSupportEnabled = bikeScreenOptions.isSupportEnabled;
        }
        // With mask 0 the source is never read above, so this call is where a null source throws
        // NullPointerException.
        bikeScreenOptions.getClass();
        return new BikeScreenOptions(isBikeStatusEnabled, isBikeSettingsEnabled, isTuneEnabled, isDisplaySettingsEnabled, isSecurityEnabled, isOwnershipEnabled, isServiceEnabled, isSupportEnabled);
    }

    /**
     * Compares all eight flags, the same ones hashCode folds in, so equal instances hash alike.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BikeScreenOptions)) {
            return false;
        }
        BikeScreenOptions otherBikeScreenOptions = (BikeScreenOptions) obj;
        return this.isBikeStatusEnabled == otherBikeScreenOptions.isBikeStatusEnabled
                && this.isBikeSettingsEnabled == otherBikeScreenOptions.isBikeSettingsEnabled
                && this.isTuneEnabled == otherBikeScreenOptions.isTuneEnabled
                && this.isDisplaySettingsEnabled == otherBikeScreenOptions.isDisplaySettingsEnabled
                && this.isSecurityEnabled == otherBikeScreenOptions.isSecurityEnabled
                && this.isOwnershipEnabled == otherBikeScreenOptions.isOwnershipEnabled
                && this.isServiceEnabled == otherBikeScreenOptions.isServiceEnabled
                && this.isSupportEnabled == otherBikeScreenOptions.isSupportEnabled;
    }

    /**
     * Folds the flags in constructor order with multiplier 31, true counting 1 and false 0; the
     * blocks that set value to 1 change nothing. Examples: all false gives 0, only support gives
     * 1, only service gives 31.
     */
    public int hashCode() {
        int value = this.isBikeStatusEnabled ? 1 : 0;
        int i = 1;
        if (value != 0) {
            value = 1;
        }

        int result = value * 31;
        value = this.isBikeSettingsEnabled ? 1 : 0;
        if (value != 0) {
            value = 1;
        }

        result = (result + value) * 31;
        value = this.isTuneEnabled ? 1 : 0;
        if (value != 0) {
            value = 1;
        }

        result = (result + value) * 31;
        value = this.isDisplaySettingsEnabled ? 1 : 0;
        if (value != 0) {
            value = 1;
        }

        result = (result + value) * 31;
        value = this.isSecurityEnabled ? 1 : 0;
        if (value != 0) {
            value = 1;
        }

        result = (result + value) * 31;
        value = this.isOwnershipEnabled ? 1 : 0;
        if (value != 0) {
            value = 1;
        }

        result = (result + value) * 31;
        value = this.isServiceEnabled ? 1 : 0;
        if (value != 0) {
            value = 1;
        }

        result = (result + value) * 31;
        value = this.isSupportEnabled ? 1 : 0;
        // i starts at 1 and drops to 0 when support is false, so the last flag adds 1 only when
        // set.
        if (value == 0) {
            i = value;
        }

        return result + i;
    }

    /**
     * Lists the flags in constructor order, not field order.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BikeScreenOptions(isBikeStatusEnabled=");
        stringBuilder.append(this.isBikeStatusEnabled);
        stringBuilder.append(", isBikeSettingsEnabled=");
        stringBuilder.append(this.isBikeSettingsEnabled);
        stringBuilder.append(", isTuneEnabled=");
        stringBuilder.append(this.isTuneEnabled);
        stringBuilder.append(", isDisplaySettingsEnabled=");
        stringBuilder.append(this.isDisplaySettingsEnabled);
        stringBuilder.append(", isSecurityEnabled=");
        stringBuilder.append(this.isSecurityEnabled);
        stringBuilder.append(", isOwnershipEnabled=");
        stringBuilder.append(this.isOwnershipEnabled);
        stringBuilder.append(", isServiceEnabled=");
        stringBuilder.append(this.isServiceEnabled);
        stringBuilder.append(", isSupportEnabled=");
        stringBuilder.append(this.isSupportEnabled);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
