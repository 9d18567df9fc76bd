/*
 * Chart series of double x/y pairs kept in two FIFO buffers, the x buffer searchable. append
 * writes both buffers under the write lock, notifies listeners, then lets the sort-tracking
 * settings inspect x; those settings' sortedX and evenlySpaced flags steer the other methods.
 * computeIndexRange turns an x window into an inclusive index range, and fillRange and
 * getValuesInRange build on it.
 */
package series;

import app.functional.Producer;

import chart.series.SortTrackingSeries;
import chart.series.XSpacingTracker;

import app.chart.coordinates.ArrayConverter;

import lock.RenderLock;

import model.FifoBuffer;
import model.FifoBufferCreator;
import model.IndexRange;
import model.SearchableFifoBuffer;
import model.Values;
import model.ValuesFactory;

import numeric.NumericMath;

import chart.axis2.ValueRoundingMode;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class FifoDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends BaseDataSeries<Double, Double> implements ExtendedDataSeries<Double, Double> {
    public final SearchableFifoBuffer<Double> xValues;
    public final FifoBuffer<Double> yValues;
    /**
     * Tracks whether appended x values stay sorted and evenly spaced; its flags decide how lookups
     * and buffer fills behave.
     */
    public final SortTrackingSeries settings = new XSpacingTracker<>();

    public FifoDataSeries() {
        // Both buffers come from the creator registered for the value type.
        HashMap creators = com.ixvevio.data.model.FifoBufferFactory.creators;
        // A missing creator means Double has no registered FIFO buffer type, so construction fails
        // instead of leaving a null buffer.
        FifoBufferCreator xCreator = (FifoBufferCreator) creators.get(Double.class);
        if (xCreator == null) {
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory",
                    Double.class.getSimpleName()));
        }
        // x gets the searchable variant because computeIndexRange calls findIndex on it; y only
        // needs plain storage.
        this.xValues = xCreator.createSearchable();
        FifoBufferCreator yCreator = (FifoBufferCreator) creators.get(Double.class);
        if (yCreator == null) {
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory",
                    Double.class.getSimpleName()));
        }
        this.yValues = yCreator.create();
    }


    @Override
    public SearchableFifoBuffer<Double> getXBuffer() {
        return this.xValues;
    }

    @Override
    public FifoBuffer<Double> getYBuffer() {
        return this.yValues;
    }

    @Override
    public boolean hasData() {
        return getCount() > 0 && this.yValues.size() > 0;
    }

    @Override
    public int getCount() {
        return this.xValues.size();
    }

    @Override
    public boolean isUniform() {
        return this.settings.evenlySpaced;
    }

    @Override
    public void fillBuffer(Values<Double> xValues_) {
        boolean sorted = this.settings.sortedX;
        // Unsorted x is copied whole; for sorted x the first and last entries are already the
        // extremes, so only those bounds are set.
        if (!sorted) {
            this.xValues.copyTo(xValues_);
        } else if (!this.xValues.isEmpty()) {
            xValues_.setMinMax((Comparable) this.xValues.get(0), (Comparable) this.xValues.get(this.xValues.size() - 1));
        } else {
            // With no data the bounds are set inverted: the type's maximum as minimum and its
            // minimum as maximum.
            xValues_.setMinMax((Comparable) this.xRange.getMaxValue(), (Comparable) this.xRange.getMinValue());
        }

    }

    @Override
    public void onClear() {
    }

    @Override
    public void fillRange(IndexRange range, ArrayConverter requestParams) {
        // Only the converter's input bounds are used, searched as x values, not indices; the
        // result is written into the caller's range.
        double minInput = requestParams.getMinInput();
        double maxInput = requestParams.getMaxInput();
        requestParams.getMinOutput();
        this.computeIndexRange(range, minInput, maxInput, false);
    }

    @Override
    public Values getValuesInRange(ArrayConverter requestParams) {
        IndexRange indexRange = new IndexRange();
        double minInput = requestParams.getMinInput();
        double maxInput = requestParams.getMaxInput();
        requestParams.getMinOutput();
        this.computeIndexRange(indexRange, minInput, maxInput, false);
        Values result;
        // max is inclusive, so the end passed on is max plus one, capped at the count; e.g. range
        // 2..4 over 5 points gives start 2 and end 5.
        if (indexRange.isDefined()) {
            int indexMin = Math.max(indexRange.min.intValue(), 0);
            int indexMax = Math.min(indexRange.max.intValue() + 1, this.getCount());
            // A new Values is built per call, unlike BaseDataSeries' shared buffers, and y is read
            // while holding the read lock.
            Values<Double> range2 = ValuesFactory.create(this.yType);
            RenderLock renderLock = this.readWriteLock;
            renderLock.readLock();

            try {
                this.yValues.copyRangeTo(indexMin, indexMax, range2);
            } finally {
                renderLock.readUnlock();
            }

            result = range2;
        } else {
            // With no range, the result is a freshly produced Values bounded by the y type's
            // minimum and maximum, or null when no producer exists for the y type.
            Comparable minY = (Comparable) this.yRange.getMinValue();
            Comparable maxY = (Comparable) this.yRange.getMaxValue();
            Producer factory = (Producer) ValuesFactory.producers.get(this.yType);
            if (factory != null) {
                Values list2 = (Values) factory.produce();
                list2.setMinMax(minY, maxY);
                result = list2;
            } else {
                result = null;
            }
        }

        return result;
    }

    public void append(Double x, Double y) {
        SearchableFifoBuffer<Double> xVals = this.xValues;
        FifoBuffer yVals = this.yValues;
        RenderLock renderLock = this.readWriteLock;
        // Holding the write lock keeps readers from seeing x and y buffers of different lengths;
        // listeners are notified while it is still held.
        renderLock.writeLock();

        try {
            xVals.add(x);
            ((List) yVals).add(y);
            this.notifyListeners(1);
            this.settings.onAppend(xVals, this.changed);
        } finally {
            renderLock.writeUnlock();
        }

    }

    /**
     * Fills indexRange with an inclusive index window for x values between minValue and maxValue.
     * With exclusive set, the bounds are read as indices: minValue -0.5 and maxValue 7.2 over 5
     * points give floor -1 raised to 0 and ceil 8 cut to 4, so 0..4. An empty series yields 0..-1.
     */
    public final void computeIndexRange(IndexRange indexRange, double minValue, double maxValue, boolean exclusive) {
        SearchableFifoBuffer<Double> xVals = this.xValues;
        boolean empty = xVals.isEmpty();
        Integer minusOne = -1;
        Integer zero = 0;
        if (!empty) {
            if (exclusive) {
                indexRange.setMinMaxDouble(Math.max(Math.floor(minValue), 0.0D),
                        Math.min(Math.ceil(maxValue), xVals.size() - 1));
            } else {
                ValueRoundingMode rangeSearchType = ValueRoundingMode.RoundDown;
                ValueRoundingMode rangeSearchTypeMax = ValueRoundingMode.RoundUp;
                // Starts at -1..-1 and keeps that when the window misses the data.
                indexRange.setMinMax(minusOne, minusOne);
                int sz = xVals.size();
                SortTrackingSeries tracker = this.settings;
                if (!tracker.sortedX) {
                    // Unsorted x cannot be searched, so the whole series is used.
                    indexRange.setMinMaxDouble(0.0D, sz - 1);
                } else {
                    // Integral x types are searched with whole-number bounds.
                    Class<?> xClass = this.xType;
                    if (xClass == Byte.class || xClass == Short.class || xClass == Integer.class || xClass == Long.class) {
                        minValue = Math.floor(minValue);
                        maxValue = Math.ceil(maxValue);
                    }

                    NumericMath<Double> math = this.xRange;
                    Comparable boundsMin = (Comparable) math.fromDouble(minValue);
                    Comparable boundsMax = (Comparable) math.fromDouble(maxValue);
                    RenderLock renderLock = this.readWriteLock;
                    renderLock.readLock();

                    try {
                        Comparable firstX = (Comparable) xVals.get(0);
                        Comparable lastX = (Comparable) xVals.get(sz - 1);
                        // Searches only when the window overlaps the data, meaning last x is at or
                        // above the lower bound and first x is at or below the upper; min is
                        // looked up rounding down and max rounding up.
                        if (lastX.compareTo(boundsMin) >= 0 && firstX.compareTo(boundsMax) <= 0) {
                            boolean sorted = tracker.sortedX;
                            indexRange.setMinMaxDouble(xVals.findIndex(boundsMin, rangeSearchType, sorted),
                                    xVals.findIndex(boundsMax, rangeSearchTypeMax, sorted));
                        }
                    } finally {
                        renderLock.readUnlock();
                    }
                }
            }

            // Clamping keeps the range inside 0..size-1; each change is reported through
            // notifyRangeChanged with code 2 for min and 1 for max.
            if (indexRange.isDefined()) {
                Integer clampedMin = Math.max(indexRange.min.intValue(), 0);
                if (!Objects.equals(indexRange.min, clampedMin)) {
                    Comparable oldMin = indexRange.min;
                    indexRange.min = clampedMin;
                    Comparable oldMax = indexRange.max;
                    indexRange.notifyRangeChanged(oldMin, oldMax, clampedMin, oldMax, 2);
                }
                Integer clampedMax = Math.min(indexRange.max.intValue(), xVals.size() - 1);
                if (!Objects.equals(indexRange.max, clampedMax)) {
                    Comparable oldMax = indexRange.max;
                    indexRange.max = clampedMax;
                    Comparable currentMin = indexRange.min;
                    indexRange.notifyRangeChanged(currentMin, oldMax, currentMin, clampedMax, 1);
                }
            }

            // An inverted range whose min is not already 0 gets min reset to 0; e.g. 5..3 becomes
            // 0..3.
            if (indexRange.min.compareTo(indexRange.max) > 0 && !Objects.equals(indexRange.min, zero)) {
                Comparable oldMin = indexRange.min;
                indexRange.min = zero;
                Comparable currentMax = indexRange.max;
                indexRange.notifyRangeChanged(oldMin, currentMax, zero, currentMax, 2);
            }
        } else {
            indexRange.setMinMax(zero, minusOne);
        }

    }

    @Override
    public boolean isSorted() {
        return this.settings.sortedX;
    }

}
