package callbacks;

import android.view.View;

import core.observable.Trigger;

/**
 * The radial surface's change callback for its layout properties (hole radius, series spacing and
 * its mode): index 4 lays the surface out again.
 */
public final class IndexedAction implements Trigger {
    public final Object target;
    public final int index;

    public IndexedAction(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void fire() {
        if (index == 4) ((View) target).requestLayout();
    }
}
