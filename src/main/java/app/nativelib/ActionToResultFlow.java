package app.nativelib;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs actions on the main thread, after the work that is already queued there.
 */
public final class ActionToResultFlow {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ActionToResultFlow() {
    }

    public static void post(Runnable action) {
        MAIN.post(action);
    }
}
