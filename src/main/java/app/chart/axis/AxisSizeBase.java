/*
 * Disposable axis-size holder with tick length and gap; release just delegates to the inherited
 * dispose.
 */
package app.chart.axis;

import chart.render.AxisSizeDisposable;
import chart.render2.AxisAware;
import core.observable.Disposables;

public abstract class AxisSizeBase extends Disposables implements AxisSizeDisposable, AxisAware {
  public int tickLength;
  public int tickGap;

  public AxisSizeBase() {
  }

  @Override
  public final void release() {
    dispose();
  }
}
