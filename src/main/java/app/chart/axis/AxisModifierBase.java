/*
 * Base for modifiers bound to one axis. setListener fetches the AxisModel from the service
 * locator, marks the modifier active and then calls onAttachedToAxis. reset releases resources and
 * clears both fields, while dispose only releases resources.
 */
package app.chart.axis;

import app.services.ServiceLocator;
import chart.render2.AxisAware;
import core.observable.Disposables;
import core.observable.Session;

public abstract class AxisModifierBase extends Disposables implements Session, AxisAware {
  public AxisModel axis;
  public boolean isActive;

  @Override
  public final void reset() {
    releaseResources();
    axis= null;
    isActive= false;
  }
  public abstract void onAttachedToAxis(AxisModel m);
  @Override
  public final void setListener(ServiceLocator serviceLocator) {
    axis= serviceLocator.getService(AxisModel.class);
    isActive= true;
    // Called last, so a subclass's hook sees axis and isActive already set.
    onAttachedToAxis(axis);
  }
  @Override
  public final void dispose() {
    releaseResources();
  }
  public abstract void releaseResources();
  @Override
  public final boolean isActive() {
    return isActive;
  }
}
