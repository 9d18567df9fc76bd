package touch;

import android.view.MotionEvent;

/**
 * Told of every motion event that reaches a chart surface; answers whether it handled it.
 */
public interface MotionEventListener {
    boolean onGenericMotionEvent(MotionEvent event);

    boolean onTouchEvent(MotionEvent event);
}
