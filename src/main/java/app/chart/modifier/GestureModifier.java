/*
 * Routes raw touch events through an Android GestureDetector that calls back into this modifier.
 * setListener must run before handleTouch, because the detector is built there from the surface's
 * context; reset drops it again.
 */
package app.chart.modifier;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import touch.SeriesData;
import app.services.ServiceLocator;

public abstract class GestureModifier extends BaseModifier implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    public GestureDetector gestureDetector;

    @Override
    public final void reset() {
        gestureDetector = null;
        super.reset();
    }

    @Override
    public final void setListener(ServiceLocator locator) {
        super.setListener(locator);
        Context context = surface.getContext();
        // this serves as both the gesture listener and the double-tap listener, so
        // onSingleTapConfirmed and onLongPress reach the subclass.
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public final void handleTouch(SeriesData data) {
        // The detector's result is OR-ed in, so an event that another modifier has already marked
        // handled stays handled.
        data.handled |= gestureDetector.onTouchEvent((MotionEvent) data.event);
        switch (((MotionEvent) data.event).getAction()) {
        }
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Returning true makes the detector report each ACTION_DOWN as consumed, so handled
        // becomes true on every down event; the other callbacks here return false and leave
        // handled unchanged.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent event) {

    }

    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
