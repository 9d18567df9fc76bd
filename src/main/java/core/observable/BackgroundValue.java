/*
 * Int value whose owner receives background values through the ViewOwner callback.
 */
package core.observable;

import androidx.annotation.NonNull;

import app.chart.axis.AxisView;

public final class BackgroundValue extends IntValue {

    public final ViewOwner view;

    public BackgroundValue(@NonNull ViewOwner view) {
        this.view = view;
    }

    public void applyBackground(int value) {
        // Passes the value straight to the owner without storing it in the value field.
        view.update(value);
    }

    public interface ViewOwner {
        /**
         * Sets the given resource as the owning view's background.
         */
        void update(int value);
    }
}
