/*
 * Double value that holds a Trigger and fires it from onValueChanged.
 */
package core.observable;

import androidx.annotation.NonNull;

import app.chart.series.ChartSeriesModel2;

public final class NotifyingDouble extends DoubleValue {

    public final Trigger observer;

    /**
     * The update callback is stored as the Trigger, so it must also implement Trigger.
     */
    public NotifyingDouble(@NonNull ChartSeriesModel2.UpdateCallback observer) {
        this.observer = observer;
    }

    public NotifyingDouble(@NonNull Trigger observer, double initialValue) {
        super(initialValue);
        this.observer = observer;
    }

    /**
     * DoubleValue has no setter or hook, so this fires only when called directly.
     */
    public void onValueChanged() {
        observer.fire();
    }

}
