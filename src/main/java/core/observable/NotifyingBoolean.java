/*
 * Boolean value that fires its Trigger whenever setValue changes the value. The old and new values
 * are not passed on.
 */
package core.observable;

import androidx.annotation.NonNull;

public final class NotifyingBoolean extends BooleanValue {

    public final Trigger observer;

    public NotifyingBoolean(@NonNull Trigger observer) {
        this.observer = observer;
    }

    public NotifyingBoolean(@NonNull Trigger observer, boolean initialValue) {
        super(initialValue);
        this.observer = observer;
    }

    @Override
    public void onValueChanged(boolean oldValue, boolean newValue) {
        // Runs only after the stored value has already changed.
        observer.fire();
    }

}
