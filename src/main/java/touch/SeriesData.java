package touch;

import android.view.MotionEvent;

/**
 * A touch as it is handed down to the chart modifiers: the motion event, the view that received it
 * (it maps points into a modifier's surface) and whether a modifier has handled it (then only the
 * modifiers that receive handled touches get it).
 */
public final class SeriesData {
    public MotionEvent event;
    public Object receiver;
    public boolean handled;
}
