package core.observable;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Provides a delegate interface that may handle a touch event.
 */
public interface TouchTarget {

    /**
     * Touch delegate backed by a View, tested by coordinates before a touch is dispatched.
     */
    @NonNull
    View getView();

    boolean hitTest(float x, float y);

    /**
     * The offset converts parent coordinates to this target's; returns whether the touch was
     * handled.
     */
    boolean dispatchTouch(@NonNull final PointF offset, final TouchTarget parent);

}
