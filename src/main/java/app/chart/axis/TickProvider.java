package app.chart.axis;

import android.graphics.Rect;

import core.observable.ViewHost;

/**
 * Axis-level name for a Ticker with no extra members.
 */
public interface TickProvider extends
        ViewHost {

    int getLayoutWidth();

    int getLayoutHeight();

    /** The bounds the view was given by its axis' layout. */
    Rect getLayoutRect();

    void setLayoutBounds(int left, int top, int right, int bottom);
}
