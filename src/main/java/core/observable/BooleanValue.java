/*
 * Boolean holder that runs the onValueChanged hook only when setValue really changes the value.
 * Subclasses override the hook to notify someone.
 */
package core.observable;

import androidx.annotation.NonNull;

public class BooleanValue {
    public boolean enabled = true;
    public boolean value;

    public BooleanValue() {
    }

    public BooleanValue(boolean value) {
        this.value = value;
    }

    public final void setValue(boolean value) {
        try {
            boolean oldValue = this.value;
            if (oldValue != value) {
                this.value = value;
                // The field is updated before the hook runs, so the hook sees the new value
                // through this object too.
                onValueChanged(oldValue, value);
            }
        } finally {
            // Every setValue call clears enabled, even when the value is unchanged or the hook
            // throws.
            enabled = false;
        }
    }

    public void onValueChanged(boolean oldValue, boolean newValue) {
    }

    @NonNull
    @Override
    public final String toString() {
        return Boolean.toString(value);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BooleanValue that = (BooleanValue) o;
        return value == that.value;
    }

    @Override
    public final int hashCode() {
        // Equal values give equal hashes: 1 for true, 0 for false.
        return value ? 1 : 0;
    }
}
