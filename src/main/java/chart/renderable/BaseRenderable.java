/*
 * Holds the shared state of an axis-bound renderable: input values, converted floats, indices, an
 * index range, and the attached axes with a Size. attach stores the axes. setFlags then records
 * the flags, decides validity and, when valid, converts inputValues through the x axis into
 * xValues via resizeValues. clear and dispose both drop the axes through resetState, so attach
 * must run again before the next setFlags.
 */
package chart.renderable;

import app.functional.Size;
import app.chart.coordinates.ArrayConverter;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import core.observable.Disposables;
import model.IndexRange;
import series.DataSeries;
import lock.RenderLock;

public abstract class BaseRenderable extends Disposables implements AxisRenderable {

    public final IndexRange range;
    public final RenderLock lock;

    public final DoubleValues inputValues;
    public final FloatValues xValues;
    public final IntegerValues indices;

    public ArrayConverter xAxis;
    public ArrayConverter yAxis;

    public Size transform;

    public boolean valid;
    public boolean visibleFlag;
    public boolean forced;
    public boolean animating;

    public BaseRenderable() {
        lock = new RenderLock();
        range = new IndexRange();
        inputValues = new DoubleValues();
        xValues = new FloatValues();
        indices = new IntegerValues();
    }

    /**
     * Subclasses extend this to convert their own buffers; the x axis must already be attached,
     * since it is used without a check.
     */
    public void resizeValues(int count) {
        final FloatValues yValues = xValues;
        yValues.setSize(count);
        xAxis.convertAll(inputValues.getItemsArray(), yValues.getItemsArray(), count);
    }

    @Override
    public void clear() {
        resetState();
        inputValues.clear();
        xValues.clear();
        indices.clear();
    }

    @Override
    public void dispose() {
        resetState();
        inputValues.disposeItems();
        xValues.disposeItems();
        indices.disposeItems();
    }


    /**
     * Example: 3 inputs with axis sizes 10 and 1 give valid false, so resizeValues is skipped and
     * xValues keeps its earlier contents.
     */
    @Override
    public final void setFlags(boolean visible, boolean forced) {
        visibleFlag = visible;
        this.forced = forced;
        this.animating = visible && !xAxis.isFlipped();
        final int inputs = inputValues.size();
        // both axes need more than one unit of extent to map anything
        boolean valid = inputs > 0 && xAxis.getSize() > 1 && yAxis.getSize() > 1;
        this.valid = valid;
        if (valid) {
            resizeValues(inputs);
        }
    }

    /**
     * Returns the forced flag last given to setFlags.
     */
    @Override
    public final boolean isUniform() {
        return forced;
    }

    /**
     * Needs an attached x axis; the result is true when that axis is not horizontal.
     */
    @Override
    public final boolean isAxisValid() {
        return !xAxis.horizontal;
    }

    /**
     * Side effect: overwrites the shared range with the series' range on the given axis before
     * testing it.
     */
    @Override
    public final boolean canRender(DataSeries series, ArrayConverter axis) {
        series.fillRange(range, axis);
        return range.isDefined();
    }

    @Override
    public final void attach(ArrayConverter xAxis, ArrayConverter yAxis, Size transform) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        this.transform = transform;
    }

    /**
     * Leaves transform and the three flags unchanged; only the axes, the range ends (both set to
     * -1) and validity are reset.
     */
    public final void resetState() {
        xAxis = yAxis = null;
        Integer none = -1;
        range.setRange(none, none);
        valid = false;
    }

    @Override
    public final ArrayConverter getSecondaryAxis() {
        return yAxis;
    }

    @Override
    public final boolean isValid() {
        return valid;
    }

    @Override
    public final RenderLock getLock() {
        return lock;
    }

    @Override
    public final ArrayConverter getPrimaryAxis() {
        return xAxis;
    }

    @Override
    public final Size getTransform() {
        return transform;
    }

    /**
     * Returns the visible flag last given to setFlags.
     */
    @Override
    public final boolean isSorted() {
        return visibleFlag;
    }
}
