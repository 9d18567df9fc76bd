/*
 * Runnable that restarts the held animator each time it runs.
 */
package animation.builder;

import android.animation.Animator;
import android.animation.ValueAnimator;

public final class RestartAnimatorTask implements Runnable {
  public final Animator animator;

  /**
   * @param animator {@link android.animation.ObjectAnimator} or {@link android.animation.ValueAnimator}
   */
  public RestartAnimatorTask(ValueAnimator animator) {
    this.animator = animator;
  }

  @Override
  public void run() {
    // Cancelling first ends any run in progress and fires its cancel and end callbacks, before
    // start begins a new run.
    animator.cancel();
    animator.start();
  }
}
