/*
 * Plain double holder with value-based equality and no change hook.
 */
package core.observable;

import androidx.annotation.NonNull;

public class DoubleValue {

    public double value;

    public DoubleValue() {
    }

    public DoubleValue(double initialValue) {
        this.value = initialValue;
    }

    @NonNull
    @Override
    public final String toString() {
        return Double.toString(value);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Double.compare treats NaN as equal to NaN and keeps 0.0 and -0.0 apart, which matches
        // the bit-based hash.
        return Double.compare(((DoubleValue) o).value, value) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the 64 bits of the double into 32, the same way Double.hashCode does.
        final long temp = Double.doubleToLongBits(value);
        return (int) (temp ^ (temp >>> 32));
    }
}
