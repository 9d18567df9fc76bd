/*
 * Hands each frame's animated value of a series animation to the drawable, which updates that
 * series with it, while SeriesAnimatorListener applies the first and last values.
 */
package animator;

import android.animation.ValueAnimator;

import app.chart.series.ChartSeriesModel;
import drawing.ChartDrawable;

/** The series animator's update listener: hands each animated value to the animation's drawable. */
public final class SeriesUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ChartDrawable drawable;
    public final ChartSeriesModel series;

    public SeriesUpdateListener(ChartDrawable drawable, ChartSeriesModel series) {
        this.drawable = drawable;
        this.series = series;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs a float-valued animator; any other animated value type throws
        // ClassCastException.
        drawable.onAnimationUpdate(series, (Float) animator.getAnimatedValue());
    }
}
