/*
 * Boolean value that passes each new value to its listener whenever setValue changes it.
 */
package core.observable;

import androidx.annotation.NonNull;

public final class NotifyingBooleanListener extends BooleanValue {

    public final BooleanListener listener;

    public NotifyingBooleanListener(@NonNull BooleanListener listener) {
        this.listener = listener;
    }

    public NotifyingBooleanListener(@NonNull BooleanListener listener, boolean initialValue) {
        super(initialValue);
        this.listener = listener;
    }

    @Override
    public void onValueChanged(boolean oldValue, boolean newValue) {
        // Only the new value is passed; the old one is dropped.
        listener.onChanged(newValue);
    }

    public interface BooleanListener {

        /**
         * Receives the new boolean value, whatever it stands for to the listener.
         */
        void onChanged(boolean layoutDirection);

    }
}
