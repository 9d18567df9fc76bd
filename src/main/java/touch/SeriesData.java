package touch;

import android.view.MotionEvent;

/**
 * A touch as it is handed down to the chart modifiers: the motion event, the view that received it
 * (it maps points into a modifier's surface), whether a modifier has handled it, and whether
 * modifiers that are switched off get it as well.
 */
public final class SeriesData {
    public MotionEvent event;
    public Object receiver;
    public boolean handled;
    public boolean ignoreEnabled;
}
