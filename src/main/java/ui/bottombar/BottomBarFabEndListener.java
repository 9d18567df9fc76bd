/*
 * On animation end, clears the bar's q0 field. Because Animator.cancel also dispatches
 * onAnimationEnd, a cancelled animation clears it too. The getClass() calls have no effect except
 * to throw if bottomBar is null.
 */
package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarFabEndListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;

    public BottomBarFabEndListener(BottomAppBar bottomAppBar) {
        this.bottomBar = bottomAppBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.bottomBar.getClass();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BottomAppBar bottomAppBar = this.bottomBar;
        bottomAppBar.getClass();
        bottomAppBar.q0 = null;
    }
}
