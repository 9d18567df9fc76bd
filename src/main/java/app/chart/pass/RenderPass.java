package app.chart.pass;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * A pass that turns its axis' tick values into pixel coordinates (mode 1: data holds the
 * {@code SeriesBuffers}): a refresh runs {@link #update()}. It computes and formats no ticks itself.
 */
public abstract class RenderPass extends app.chart.RenderPass {

    public RenderPass(int mode) {
        super(mode);
    }

    public abstract void update();

    @Override
    public final void refresh() {
        update();
    }

    @Override
    public final CharSequence formatComparable(Comparable value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final CharSequence formatDouble(Double value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final CharSequence formatCursorValue(double value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final CharSequence formatTickLabel(double value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isValid(DoubleValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void computeTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void computeLabelIndices(IntegerValues labelIndexes, DoubleValues majorTicks) {
        throw new UnsupportedOperationException();
    }
}
