/*
 * Float value that fires its Trigger whenever setValue changes the value.
 */
package core.observable;

import androidx.annotation.NonNull;

public final class NotifyingFloat extends FloatValue {

    public final Trigger observer;

    public NotifyingFloat(@NonNull Trigger observer, float initialValue) {
        super(initialValue);
        this.observer = observer;
    }

    @Override
    public void onValueChanged() {
        // Runs after the new value is stored.
        observer.fire();
    }

}
