/*
 * Range calculator for Double axes, backed by two DoubleRange instances.
 */
package chart.range;

import ranges.DoubleRange;

public final class DoubleRangeCalculator extends RangeCalculator<Double> {

  public DoubleRangeCalculator() {
    super(new DoubleRange(), new DoubleRange());
  }
}
