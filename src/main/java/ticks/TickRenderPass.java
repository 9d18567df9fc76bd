package ticks;

import app.chart.RenderPass;
import app.chart.axis.AxisBase;
import chart.axis.AxisDelta;
import chart.axis.TickCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import ranges.Range;

/**
 * The axis' tick pass: computes the major and minor tick values of the visible range (spacings from
 * {@link TickCalculator}: the axis' minor tick count is the minors per major, its index the number
 * of ticks wanted) and labels every major tick.
 */
public final class TickRenderPass extends RenderPass {

    public final TickCalculator calculator = new TickCalculator();

    public TickRenderPass() {
        super(2);
    }

    @Override
    public void computeTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
        Range range = service.getVisibleRange();
        if (!range.isDefined() || !range.isValid() || range.isZero()) {
            return;
        }
        double min = range.getMinimum();
        double max = range.getMaximum();
        int minorsPerMajor = service.getSeriesCount();
        double minor;
        AxisBase axis = service instanceof AxisBase ? (AxisBase) service : null;
        if (axis != null && !axis.autoTicks.value && axis.majorDelta.value != null && axis.minorDelta.value != null) {
            // Auto ticks off: the axis' own spacings.
            minor = (Double) axis.minorDelta.value;
            minorsPerMajor = (int) Math.max(1, Math.round((Double) axis.majorDelta.value / minor));
        } else {
            AxisDelta<Double> delta = calculator.r0(min, max, minorsPerMajor, service.getIndex());
            minor = delta.minorDelta;
        }
        // Ticks are counted in minor steps, so majors fall exactly on every minorsPerMajor-th one.
        long first = (long) Math.ceil(min / minor);
        long last = (long) Math.floor(max / minor);
        for (long k = first; k <= last; k++) {
            double value = k * minor;
            if (k % minorsPerMajor == 0) {
                majorTicks.add(value);
            } else {
                minorTicks.add(value);
            }
        }
    }

    @Override
    public void computeLabelIndices(IntegerValues labelIndexes, DoubleValues majorTicks) {
        for (int i = 0; i < majorTicks.size(); i++) {
            labelIndexes.add(i);
        }
    }

    @Override
    public boolean isValid(DoubleValues majorTicks) {
        return majorTicks.size() > 0;
    }

    // The tick pass computes values only; the label pass formats them.
    @Override
    public CharSequence formatComparable(Comparable value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CharSequence formatDouble(Double value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CharSequence formatCursorValue(double value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CharSequence formatTickLabel(double value) {
        throw new UnsupportedOperationException();
    }
}
