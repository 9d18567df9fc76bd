package chart.ticks;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * The ticks an axis pass computed: major tick values (x), minor tick values (y), the indices of the
 * ticks that carry labels, and whether they are valid (dirty) and run high to low (reversed).
 */
public final class SeriesData {
    public final DoubleValues xValues = new DoubleValues();
    public final DoubleValues yValues = new DoubleValues();
    public final IntegerValues indexes = new IntegerValues();
    public boolean dirty;
    public boolean reversed;

    public void clear() {
        xValues.clear();
        yValues.clear();
        indexes.clear();
        dirty = false;
    }
}
