package callback;

import core.observable.Refreshable;
import core.observable.Trigger;

/**
 * Fired by a surface's style values when they change: the surface redraws.
 */
public final class InvalidateCallback implements Trigger {

    public final Object host;

    public InvalidateCallback(Object host) {
        this.host = host;
    }

    @Override
    public void fire() {
        ((Refreshable) host).refresh();
    }
}
