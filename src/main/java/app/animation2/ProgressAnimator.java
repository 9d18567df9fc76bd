/*
 * Drives a chart's render scale from 0 to 1 with a ValueAnimator. Attaching through setListener
 * looks up the ChartView, marks the host active and starts the animation; each frame passes the
 * animated fraction to the view, and reset cancels and detaches.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.chart.series.ChartView;
import app.services.ServiceLocator;

public final class ProgressAnimator implements AnimationHost,
        Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {

    public ChartView progressView;
    public boolean attached;

    private final ValueAnimator animator;

    public ProgressAnimator() {
        // The animator is kept as a field and started once the chart view is attached.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    @Override
    public void reset() {
        // Cancel comes before clearing progressView so no further frame update can reach
        // setRenderScale on a null view.
        animator.cancel();
        progressView = null;
        attached = false;
    }

    @Override
    public void setListener(ServiceLocator serviceLocator) {
        progressView = serviceLocator.getService(ChartView.class);
        attached = true;
        // start begins again from 0, so attaching after a reset replays the full animation.
        animator.start();
    }

    @Override
    public boolean isActive() {
        return attached;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The fraction runs from 0 at the start to 1 at the end, matching the 0 to 1 float range
        // given to ofFloat.
        float fraction = valueAnimator.getAnimatedFraction();
        this.progressView.setRenderScale(fraction);
    }
}
