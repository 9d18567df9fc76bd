/*
 * Releases an update suspender as soon as the animator it is attached to starts; the end, cancel
 * and repeat callbacks do nothing.
 */
package animation.builder;

import android.animation.Animator;

import core.observable.UpdateSuspender;

public final class DisposeOnStartListener implements Animator.AnimatorListener {
  public final UpdateSuspender disposable;

  public DisposeOnStartListener(UpdateSuspender disposable) {
    this.disposable = disposable;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // Runs on every start, so a restarted animator disposes the same suspender again.
    disposable.dispose();
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    /* ignored */
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    /* ignored */
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    /* ignored */
  }
}
