package app.nativelib;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The main thread's handler, on which the radial surface posts its layout passes.
 */
public final class UiThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Lays the view (and so its surface) out again and redraws it. */
    public static final class InvalidateTask implements Runnable {
        public final View view;

        public InvalidateTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.requestLayout();
            view.invalidate();
        }
    }
}
