/*
 * Generic holder that pairs a value with a change hook and a one-shot enabled flag. setValue
 * applies any change and then clears enabled. setValueIfEnabled applies a change only while
 * enabled is still true and never touches the flag. Changes are detected with Objects.equals, so
 * null is handled and an equal value does nothing.
 */
package core.observable;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ObservableValue<T> {

    public boolean enabled = true;
    public T value;

    public ObservableValue() {
    }

    public ObservableValue(T value) {
        this.value = value;
    }

    public final void setValue(T newValue) {
        try {
            if (!Objects.equals(value, newValue)) {
                T oldValue = value;
                value = newValue;
                // The hook runs after assignment and only on a real change.
                onValueChanged(oldValue, newValue);
            }
        } finally {
            // Cleared even when the value is equal or the hook throws.
            enabled = false;
        }
    }

    public void onValueChanged(T oldValue, T newValue) {
    }

    public final void setValueIfEnabled(T newValue) {
        // For example, setValueIfEnabled("a") applies, but after setValue("b") has cleared
        // enabled, setValueIfEnabled("c") is ignored.
        if (enabled && !Objects.equals(value, newValue)) {
            T oldValue = value;
            value = newValue;
            onValueChanged(oldValue, newValue);
        }
    }

    @NonNull
    @Override
    public final String toString() {
        // Returns "null" while the value is null.
        return String.valueOf(value);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ObservableValue<?> that = (ObservableValue<?>) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public final int hashCode() {
        // Matches equals: a null value hashes to 0.
        return value != null ? value.hashCode() : 0;
    }
}
