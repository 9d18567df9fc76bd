/*
 * Moves an AxisConfig's data source with a 0-to-1 ValueAnimator that reports back to this same
 * object. setListener looks the AxisConfig up from a ServiceLocator and marks the session
 * attached, and reset cancels the animation and detaches it. Each frame writes an interpolated
 * translation to the data source. A normal finish also sets the offset to (0, 0), while a cancel
 * only clears the animating flag. setListener has to run before the animator starts, because the
 * callbacks read target.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.chart.axis.AxisConfig;
import app.services.ServiceLocator;

public final class ViewportAnimator
        implements AnimationTarget, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    public final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    public AxisConfig target;

    /**
     * True after {@link #setListener(ServiceLocator)}; false after {@link #reset()}.
     * Backs {@link #isActive()} per the {@link Session} contract.
     */
    public boolean attached;

    public boolean animating = false;

    public ViewportAnimator() {
        // Registering both listeners here sends start, end, cancel and every frame to the methods
        // below.
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    // region Session implementation

    @Override
    public void setListener(ServiceLocator target) {
        this.target = target.getService(AxisConfig.class);
        this.attached = true;
    }

    @Override
    public boolean isActive() {
        return attached;
    }

    @Override
    public void reset() {
        // Cancel runs before target is cleared. Android fires onAnimationCancel and then
        // onAnimationEnd, and both find animating false, so neither reaches the data source.
        animator.cancel();
        this.target = null;
        this.attached = false;
    }

    // endregion

    // region Animator.AnimatorListener implementation

    @Override
    public void onAnimationStart(Animator animator) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // After a cancel, Android still calls onAnimationEnd, but onAnimationCancel has already
        // cleared animating, so the offset reset runs only for an uninterrupted finish.
        endActivity(animating);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        endActivity(false);
    }

    private void endActivity(boolean success) {
        animating = false;
        if (success) {
            target.getDataSource().setOffset(0, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {}

    // endregion

    // region ValueAnimator.AnimatorUpdateListener implementation

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        double factor = animator.getAnimatedFraction();
        // Each bound is start + (end - start) * fraction. With both ends 0.0, every frame writes 0
        // for both bounds, for example 0 at fraction 0.5.
        double translateBoundsMin = 0.0 + (0.0 - 0.0) * factor;
        double translateBoundsMax = 0.0 + (0.0 - 0.0) * factor;
        target.getDataSource().setTranslation(translateBoundsMin, translateBoundsMax);
    }

    // endregion
}
