/*
 * Reacts to changes of an axis's visible range. If isValidRange accepts the range, the new min and
 * max are copied into pendingRange, and the axis runs onUpdate and requests a full redraw.
 * Otherwise the range is set to the min and max passed in, with this listener removed during the
 * write, and an error is logged.
 */
package app.chart.axis;

import android.util.Log;

import java.util.Objects;

import app.animation.ViewportAnimator;
import app.chart.view.ChartSurface;
import ranges.Range;
import ranges.RangeChangeListener;

public final class VisibleRangeListener implements RangeChangeListener<Comparable> {

  public final AxisCore axisCore;

  /**
   * Takes an AxisBase, whose chartSurface field is read after a valid change.
   */
  public VisibleRangeListener(AxisBase axisBase) {
    axisCore = axisBase;
  }

  @Override
  public final void onRangeChanged(Comparable min, Comparable max) {
    AxisCore axis = this.axisCore;
    Range currentVisibleRange = axis.visibleRange;

    axis.isValidRange(currentVisibleRange);
    boolean isRangeOutside = axis.isValidRange(currentVisibleRange);

    if (isRangeOutside) {
      ((Range) axis.pendingRange).setMinMax(min, max);
      ViewportAnimator animator = (ViewportAnimator) axis.layoutStrategy;
      boolean animating = animator.animating;

      AxisBase base= (AxisBase)axis;
      base.onUpdate();
      base.requestRedraw(true);

      ChartSurface surface = base.chartSurface;
      if (surface != null) {
        surface.getViewportManager();
      }
    } else {
      // Removed around the write so that setMinMax does not call onRangeChanged again for the
      // restored values.
      currentVisibleRange.removeListener(this);
      currentVisibleRange.setMinMax(min, max);
      currentVisibleRange.addListener(this);

      final String message = String.format(
              "VisibleRange was restored to its last valid value. The range %s either is not valid or it doesn't satisfy " +
                      "MinimalZoomConstrain or MaximumZoomConstrain." +
                      " To provide fallback value please override AxisCore#coerceVisibleRange(IRange) method",
              Objects.toString(currentVisibleRange));

      Log.e("Axis", message);
    }
  }
}
