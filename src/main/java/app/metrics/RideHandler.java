/*
 * Handler bound to the given Looper, so posted tasks run on that looper's thread.
 */
package app.metrics;

import android.os.Handler;
import android.os.Looper;

public final class RideHandler extends Handler {
    public RideHandler(Looper looper) {
        super(looper);
    }
}
