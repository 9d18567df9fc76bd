package app.nativelib;

import android.graphics.Rect;
import android.view.View;

import app.chart.axis.TickProvider;

/**
 * Layout help for views whose bounds are given to them rather than measured.
 */
public final class NativeLayoutHost {

    private NativeLayoutHost() {
    }

    /** Lays the view out at the bounds it was given; posted so that it runs after the current pass. */
    public static final class Relayout implements Runnable {

        public final TickProvider host;

        public Relayout(TickProvider host) {
            this.host = host;
        }

        @Override
        public void run() {
            Rect r = host.getLayoutRect();
            ((View) host).layout(r.left, r.top, r.right, r.bottom);
        }
    }
}
