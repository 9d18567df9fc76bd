/*
 * Int value that holds a Trigger and fires it from onChanged.
 */
package core.observable;

import androidx.annotation.NonNull;

import app.chart.axis.AxisCore;

public final class NotifyingInt extends IntValue {

    public final Trigger observer;

    /**
     * The redraw listener is stored as the Trigger, so it must also implement Trigger.
     */
    public NotifyingInt(@NonNull AxisCore.RedrawListener observer, int initialValue) {
        super(initialValue);
        this.observer = observer;
    }

    /**
     * The argument is not stored; this only fires the trigger.
     */
    public void onChanged(int value) {
        observer.fire();
    }
}
