/*
 * Float holder that runs the onValueChanged hook when setValue changes the value. Each setValue
 * clears enabled.
 */
package core.observable;

import androidx.annotation.NonNull;

public class FloatValue {
    public boolean enabled = true;
    public float value;

    public FloatValue() {
    }

    public FloatValue(float value) {
        this.value = value;
    }

    public final void setValue(float newValue) {
        try {
            // Uses != on floats, so setting NaN over NaN still counts as a change, while -0.0f
            // over 0.0f does not.
            if (value != newValue) {
                value = (newValue);
                onValueChanged();
            }
        } finally {
            // Cleared on every call, including unchanged values and a hook that throws.
            enabled = false;
        }
    }

    public void onValueChanged() {
    }

    @NonNull
    @Override
    public final String toString() {
        return Float.toString(value);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        return Float.compare(((FloatValue) o).value, value) == 0;
    }

    @Override
    public final int hashCode() {
        // Both 0.0f and -0.0f hash to 0; equals still tells them apart, which is allowed for
        // unequal objects.
        return (value != +0.0f ? Float.floatToIntBits(value) : 0);
    }
}
