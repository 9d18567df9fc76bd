package com.dorsavia.android.ui.viewmodels.bikes.tune;

/**
 * Immutable knob settings. The two-argument constructor fills in minimums of 10, a step of 5 and
 * isLoading false.
 */
public final class KnobState {
    public final boolean isLoading;

    public final int minPowerValue;

    public final int minSupportValue;

    public final int powerValue;

    public final int step;

    public final int supportValue;

    public KnobState(final int supportValue, final int powerValue) {
        this(supportValue, powerValue, 10, 10, 5, false);
    }

    public KnobState(final int supportValue, final int powerValue, final int minSupportValue, final int minPowerValue, final int step, final boolean isLoading) {
        this.supportValue = supportValue;
        this.powerValue = powerValue;
        this.minSupportValue = minSupportValue;
        this.minPowerValue = minPowerValue;
        this.step = step;
        this.isLoading = isLoading;
    }

    // Each set bit in mask keeps the matching value of state; min values and step fall back to 0 otherwise.
    public static KnobState copy$default(KnobState state, int supportValue, int powerValue, boolean isLoading, int mask) {
        int _supportValue = (mask & 1) != 0
                ? state.supportValue : supportValue;
        int _powerValue = (mask & 2) != 0
                ? state.powerValue : powerValue;
        int _minSupportValue = (mask & 4) != 0
                ? state.minSupportValue : 0;
        int _minPowerValue = (mask & 8) != 0
                ? state.minPowerValue : 0;
        int _step = (mask & 0x10) != 0
                ? state.step : 0;
        boolean _isLoading = (mask & 0x20) != 0
                ? state.isLoading : isLoading;
        return new KnobState(_supportValue, _powerValue, _minSupportValue, _minPowerValue, _step, _isLoading);
    }

    /**
     * Uses the 31-multiplier chain over all six fields, matching the fields compared in equals.
     * Changing one without the other breaks hash-based collections.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(supportValue) * 31;
        result = (result + Integer.hashCode(powerValue)) * 31;
        result = (result + Integer.hashCode(minSupportValue)) * 31;
        result = (result + Integer.hashCode(minPowerValue)) * 31;
        result = (result + Integer.hashCode(step)) * 31;
        return result + (isLoading ? 1 : 0);
    }

    @Override
    public final String toString() {
        return ("KnobState(supportValue=" + this.supportValue + ", powerValue=" + this.powerValue + ", minSupportValue=" + this.minSupportValue + ", minPowerValue=" + this.minPowerValue + ", step=" + this.step + ", isLoading=" + this.isLoading + ')');
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KnobState)) {
            return false;
        }
        KnobState state = (KnobState) other;
        return this.supportValue == state.supportValue && this.powerValue == state.powerValue && this.minSupportValue == state.minSupportValue && this.minPowerValue == state.minPowerValue && this.step == state.step && this.isLoading == state.isLoading;
    }
}
