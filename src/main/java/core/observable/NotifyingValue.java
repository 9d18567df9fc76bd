/*
 * Generic observable value that fires its Trigger whenever setValue or setValueIfEnabled changes
 * the value.
 */
package core.observable;

import androidx.annotation.NonNull;

public final class NotifyingValue<T> extends ObservableValue<T> {

    public final Trigger observer;

    public NotifyingValue(@NonNull Trigger observer) {
        this.observer = observer;
    }

    public NotifyingValue(@NonNull Trigger observer, T initialValue) {
        super(initialValue);
        this.observer = observer;
    }

    @Override
    public void onValueChanged(T oldValue, T newValue) {
        // The old and new values are not passed on.
        observer.fire();
    }

}
