/*
 * Once a menu animation ends without being cancelled, swaps in a pending menu if the bar's y0
 * holds one. It then calls the bar's B with the stored view, index and animate flag, plus whether
 * the menu was replaced. A cancel sets cancelled, and since Animator.cancel also dispatches
 * onAnimationEnd, the end work is then skipped.
 */
package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuRestoreListener extends AnimatorListenerAdapter {
    final public BottomAppBar bottomBar;
    final public ActionMenuView menuView;
    final public int menuIndex;
    final public boolean animate;
    /**
     * Never cleared once set, so any later end event on this listener is ignored.
     */
    public boolean cancelled;

    public MenuRestoreListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int menuIndex, boolean animate) {
        this.bottomBar = bottomAppBar;
        this.menuView = actionMenuView;
        this.menuIndex = menuIndex;
        this.animate = animate;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            BottomAppBar bottomAppBar = this.bottomBar;
            int pendingMenu = bottomAppBar.y0;
            boolean menuReplaced = pendingMenu != 0;
            // A y0 of zero means nothing is pending. It is reset to 0 before the menu is cleared
            // and k is called with the old value, so a pending value is used only once.
            if (pendingMenu != 0) {
                bottomAppBar.y0 = 0;
                bottomAppBar.getMenu().clear();
                bottomAppBar.k(pendingMenu);
            }
            bottomAppBar.B(this.menuView, this.menuIndex, this.animate, menuReplaced);
        }
    }
}
