package animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.chart.series.ChartSeriesModel;
import drawing.ChartDrawable;

/**
 * The series animator's start and end listener: the series starts at the first of the animated
 * values and is left at the last one, also when the animation is cancelled (a cancel ends it).
 */
public final class SeriesAnimatorListener extends AnimatorListenerAdapter {
    public final ChartSeriesModel series;
    public final ChartDrawable drawable;
    public final float[] values;

    public SeriesAnimatorListener(ChartSeriesModel series, ChartDrawable drawable, float[] values) {
        this.series = series;
        this.drawable = drawable;
        this.values = values;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        drawable.onAnimationUpdate(series, values[0]);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        drawable.onAnimationUpdate(series, values[values.length - 1]);
    }
}
