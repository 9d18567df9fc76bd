/*
 * Holds the settings for animating a chart series: the target, a start-to-end float range, an
 * evaluator, a duration and an interpolator. The self-typed parameter lets subclasses return their
 * own type. The nested base class adds a drawable, and the nested implementation is the concrete
 * builder.
 */
package animation.builder;

import android.animation.FloatEvaluator;
import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

import app.chart.series.ChartSeriesModel;
import app.chart.series.ChartSeriesRenderer;

import drawing.ChartDrawable;

public abstract class AnimatorBuilder<TBuilder extends AnimatorBuilder<TBuilder>> {
  public final ChartSeriesModel target;

  /**
   * The array reference is final but its two entries can be changed; by default the animation runs
   * from 0 to 1.
   */
  public final float[] range = new float[]{0f, 1f};
  public final FloatEvaluator evaluator;
  public long duration;
  public TimeInterpolator interpolator;

  /**
   * Creates a new animator builder.
   *
   * @param target
   *      The {@link ChartSeriesRenderer} to animate.
   */
  public AnimatorBuilder(ChartSeriesRenderer target) {
    duration = 1000L;
    interpolator = new LinearInterpolator();
    evaluator = new FloatEvaluator();

    this.target = target;
  }

  public static final class AnimatorBuilderImpl extends AnimatorBuilderBase<AnimatorBuilderImpl> {
    public AnimatorBuilderImpl(ChartSeriesRenderer renderer) {
      super(renderer);
    }
  }

  public static abstract class AnimatorBuilderBase<TBuilder extends AnimatorBuilder<TBuilder>> extends AnimatorBuilder<TBuilder> {
    public ChartDrawable drawable;

    public AnimatorBuilderBase(ChartSeriesRenderer renderer) {
      super(renderer);
    }
  }
}
