/*
 * Updates two flags after each append to a data series: whether X stays sorted and whether X stays
 * evenly spaced. It also keeps the step that later gaps must match. Both flags start true and are
 * only ever cleared. The step starts at 1.0 and is replaced by the first measured gap or batch
 * spacing while the series stays evenly spaced.
 */
package chart.series;

import util.ChartUtils;

import data.DataSeries;
import data.PointCountProvider;

public final class XSpacingTracker<TX extends Comparable<TX>> extends SortTrackingSeries<TX> {
    public double step = 1.0;

    public XSpacingTracker() {
        sortedX = evenlySpaced = true;
    }

    @Override
    public final void onAppend(DataSeries series, boolean acceptsUnsorted) {
        PointCountProvider counter = (PointCountProvider) ChartUtils.asInstanceOrNull(PointCountProvider.class, series);
        // The count covers every appended point and is never below 1; a missing provider also
        // counts as one point.
        int count = counter != null ? Math.max(counter.getPointCount(), 1) : 1;
        int size = series.size();
        // Index of the first appended point; for example, size 10 after appending 3 gives 7.
        int lastIndex = size - count;

        if (sortedX) {
            // both the appended range and its join with the previous point must be sorted
            boolean rangeSorted = count == 1 || series.isSortedRange(lastIndex, count);
            boolean joinSorted = !(size > 1 && lastIndex > 0) || series.isSortedRange(lastIndex - 1, 2);
            sortedX = rangeSorted && joinSorted;
        }
        // Gaps may differ from the step by one eight-thousandth of it, for example 0.00025 for a
        // step of 2.
        double tolerance = this.step * 0.000125;
        double spacing = (count == 1) ? 1.0 : series.getSpacing(tolerance, lastIndex, count);
        // a negative spacing means the spacing could not be determined
        boolean determinate = spacing >= 0d;
        if (!determinate) {
            evenlySpaced = false;
        }
        if (size > count && count >= 2 && Math.abs(this.step - spacing) > tolerance) {
            evenlySpaced = false;
        }
        // Checks the gap across the join. With exactly two points, any nonzero gap is accepted and
        // becomes the step: X 0 then 2 gives step 2, and a third X of 5 then clears evenlySpaced.
        if (lastIndex > 0) {
            double current = series.getX(lastIndex - 1);
            double next = series.getX(lastIndex);
            double step = next - current;
            if (size > 2) {
                if (Math.abs(step - this.step) > tolerance) {
                    evenlySpaced = false;
                }
            } else if (step == 0.0) {
                evenlySpaced = false;
            }
            this.step = evenlySpaced ? step : this.step;
        } else if (lastIndex == 0) {
            this.step = evenlySpaced ? spacing : this.step;
        }
        // The flags are already updated when this throws, so later appends keep throwing unless
        // unsorted data is accepted.
        if (!sortedX && !acceptsUnsorted) {
            throw new UnsupportedOperationException("Data has been changed to a DataSeries which is unsorted in the X-Direction. Unsorted data can have severe performance implications in IxveVio.\r\nFor maximum performance, please double-check that you are only inserting sorted data to IxveVio. Alternatively, to disable this warning and allow unsorted data, please call dataSeries.setAcceptsUnsortedData(true).");
        }
    }
}
