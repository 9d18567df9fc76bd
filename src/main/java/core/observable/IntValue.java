/*
 * Plain int holder with value-based equality. It has no setter or hook, so callers and subclasses
 * write the value field directly.
 */
package core.observable;

import androidx.annotation.NonNull;

public class IntValue {
    public boolean enabled = true;
    public int value;

    public IntValue() {
    }

    public IntValue(int value) {
        this.value = value;
    }

    @NonNull
    @Override
    public final String toString() {
        return Integer.toString(value);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IntValue that = (IntValue) o;
        // Objects of different subclasses never compare equal, because the classes must match.
        return value == that.value;
    }

    @Override
    public final int hashCode() {
        // The value itself serves as the hash.
        return value;
    }
}
