package delegates;

import android.view.View;

import core.observable.Trigger;

/**
 * The radial surface's change callback for its hole radius mode: the surface is laid out again.
 */
public final class TargetAction implements Trigger {
    public final Object target;

    public TargetAction(Object target) {
        this.target = target;
    }

    @Override
    public void fire() {
        ((View) target).requestLayout();
    }
}
