/*
 * Numeric axis that starts with the range 0 to 10 and a popup layout. The constructor sets the
 * unit and cursor number formats, makes sure minorTickCount is 5, and installs a TickRenderPass, a
 * SynchronizedLabelFormatter and a DoubleRangeCalculator. Each is installed by detaching the old
 * component, attaching the new one and requesting a redraw. The scale type lives in scaleMode and
 * is reported by getAxisLayout.
 */
package app.chart.axis;

import android.content.Context;

import core.observable.NotifyingInt;
import core.observable.NotifyingValue;
import data.DataSource;
import lifecycle.Attachables;
import app.chart.RenderPass;
import app.chart.SynchronizedLabelFormatter;
import chart.range.DoubleRangeCalculator;
import ranges.DoubleRange;
import ticks.TickRenderPass;

/** Defines an axis used to represent a numeric scale */
public class NumericAxis extends AxisBase<Double> implements AxisWithLayout {

  /**
   * Wired to the shared redraw trigger, so changing the scale type requests a full redraw.
   */
  public final NotifyingValue<AxisScaleType> scaleMode= new NotifyingValue<>(redrawListener, AxisScaleType.None);

  /**
   * Creates an instance of {@link NumericAxis} with default range from 0 to 10
   *
   * @param context Current Application context
   */
  public NumericAxis(Context context) {
    super(new DoubleRange(0d, 10d), new PopupLayout(context));
    // textFormat is what getUnits returns, and cursorTextFormat is what getTitle returns.
    textFormat.setValueIfEnabled("0.###");
    cursorTextFormat.setValueIfEnabled("0.##");
    NotifyingInt tickCount = minorTickCount;
    // Writes and notifies only when the field is enabled and not already 5, so an unchanged count
    // sends no notification.
    if (tickCount.enabled && tickCount.value != 5) {
      tickCount.value = 5;
      tickCount.onChanged(5);
    }
    // each replacement detaches the old component, attaches the new one and redraws
    TickRenderPass tickPass = new TickRenderPass();
    RenderPass oldTickProvider = tickProvider;
    if (oldTickProvider != tickPass) {
      Attachables.detach(this, oldTickProvider);
      tickProvider = tickPass;
      Attachables.attach(this, tickPass);
      requestRedraw(true);
    }
    SynchronizedLabelFormatter labelPass = new SynchronizedLabelFormatter();
    RenderPass oldLabelFormatter = labelFormatter;
    if (oldLabelFormatter != labelPass) {
      Attachables.detach(this, oldLabelFormatter);
      labelFormatter = labelPass;
      Attachables.attach(this, labelPass);
      requestRedraw(true);
    }
    DoubleRangeCalculator defaultSource = new DoubleRangeCalculator();
    DataSource oldDataSource = dataSource;
    if (oldDataSource != defaultSource) {
      Attachables.detach(this, oldDataSource);
      dataSource = defaultSource;
      Attachables.attach(this, defaultSource);
      requestRedraw(true);
    }
  }

  /**
   * No preparation is needed before isValidRange runs for this axis.
   */
  @Override
  public final void ensureReady() {
  }

  @Override
  public final AxisScaleType getAxisLayout() {
    return scaleMode.value;
  }
}
