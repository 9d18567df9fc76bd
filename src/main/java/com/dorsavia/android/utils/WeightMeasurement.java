/*
 * Immutable weight stored in kilograms, with equality, hashing and text form based on that value.
 */
package com.dorsavia.android.utils;

public final class WeightMeasurement {
    public final double kilograms;

    public WeightMeasurement(final double kilograms) {
        this.kilograms = kilograms;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.kilograms);
    }

    @Override
    public final String toString() {
        return ("WeightMeasurement(kilograms=" + this.kilograms + ')');
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WeightMeasurement)) {
            return false;
        }
        WeightMeasurement measurement = (WeightMeasurement) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal objects always hash equally.
        return Double.compare(this.kilograms, measurement.kilograms) == 0;
    }
}
