/*
 * When behavior.s(view) returns true, slides the view one full width sideways, makes it fully
 * transparent and calls the behavior's listener if one is set, then returns true. Otherwise it
 * returns false and leaves the view alone.
 */
package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import n1.x_2;

import o1.j_2;

public final class SwipeDismissAnimator implements j_2 {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissAnimator(final SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean a(final View view) {
        if (!behavior.s(view)) {
            return false;
        }

        final boolean isRTL = x_2.e_2.d(view) == View.LAYOUT_DIRECTION_RTL;
        final int swipeDirection = behavior.c;
        // The view goes left only for START_TO_END under right-to-left or END_TO_START under
        // left-to-right; any other direction value moves it right. Example: width 200,
        // END_TO_START and left-to-right give an offset of -200.
        final boolean dismissToLeft = isRTL && swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END
                || !isRTL && swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START;
        final int viewWidth = view.getWidth();
        view.offsetLeftAndRight(dismissToLeft ? -viewWidth : viewWidth);
        view.setAlpha(0f);
        if (behavior.getListener() != null) {
            behavior.getListener().onDismiss(view);
        }
        return true;
    }
}
