/*
 * Base for a refreshable pass bound to an axis service, where the constructor decides what data
 * holds. The no-argument form keeps a list of formatted cursor labels, and refresh rebuilds it
 * from the cursor's x values. The int form holds series buffers; on refresh, computeLabels clears
 * the x, y and index buffers, then calls computeTicks, computeLabelIndices and isValid in that
 * order.
 */
package app.chart;

import app.chart.axis.AxisConfig;
import app.chart.axis.AxisWithLayout;

import app.chart.render.SeriesBuffers;

import app.lifecycle.ServiceHolder;

import chart.ticks.SeriesData;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.ArrayList;

public abstract class RenderPass extends ServiceHolder implements ValueLabelFormatter {

    public final Object data;
    // 0: a label list for the cursor values; any other value: series data
    public final int mode;

    public RenderPass(int mode) {
        super(AxisConfig.class);
        this.mode = mode;
        // Only mode 2 stores a SeriesData, the type that computeLabels and the default branch of
        // refresh cast data to.
        this.data = mode == 2 ? new SeriesData() : new SeriesBuffers();

    }

    /**
     * Fixes mode 0 with an ArrayList, the type that the mode 0 branch of refresh casts data to.
     */
    public RenderPass() {
        super(AxisWithLayout.class);
        this.mode = 0;
        this.data = new ArrayList();
    }

    public abstract CharSequence formatComparable(Comparable value);

    public abstract CharSequence formatDouble(Double value);

    /**
     * Formats only the first size() entries of the backing array, which can be longer; with size 2
     * and items [1.5, 3.0, 7.0], just two labels are appended.
     */
    public void addLabels(ArrayList labels, DoubleValues values) {
        int size = values.size();
        double[] items = values.getItemsArray();

        for(int index = 0; index < size; ++index) {
            double value = items[index];
            labels.add(this.formatTickLabel(value));
        }

    }

    public abstract boolean isValid(DoubleValues values);

    public abstract void computeTicks(DoubleValues seriesYValues, DoubleValues seriesXValues);

    public abstract void computeLabelIndices(IntegerValues seriesCursorIndexes, DoubleValues seriesXValues);

    /**
     * The buffers are cleared first so computeTicks fills them from scratch; indices are then
     * derived from the new x values, and dirty takes the result of isValid on those x values.
     */
    public void computeLabels() {
        SeriesData seriesData = (SeriesData)this.data;
        DoubleValues xValues = (DoubleValues) seriesData.xValues;
        DoubleValues yValues = (DoubleValues) seriesData.yValues;
        xValues.clear();
        yValues.clear();
        this.computeTicks(yValues, xValues);
        IntegerValues indexes = (IntegerValues) seriesData.indexes;
        indexes.clear();
        computeLabelIndices(indexes, xValues);
        boolean val = this.isValid(xValues);
        seriesData.dirty = val;
    }

    @Override
    public void refresh() {
        int mode = this.mode;
        switch(mode) {
            case 0:
                ArrayList resultLabels = (ArrayList)this.data;
                resultLabels.clear();
                AxisConfig topAxis = this.service;
                // The cursor values come from the SeriesData held by the axis's cursor style.
                SeriesData cursor = (SeriesData)topAxis.getCursorStyle().data;
                DoubleValues xValues = (DoubleValues) cursor.xValues;
                // Labels are produced only when the cursor has at least one x value and the
                // service is animating; otherwise the list stays empty after the clear.
                if (xValues.size() > 0 && this.service.isAnimating()) {
                    addLabels(resultLabels, xValues);
                }

                return;
            default:
                Object data = this.data;
                // Any one of these flags triggers a full recompute; with all of them false the
                // series data is cleared.
                if (this.service.isInteractive() || this.service.isTouchEnabled() || this.service.isExpanded() || this.service.isSelectable() || this.service.isStacked() || this.service.isAnimating()) {
                    computeLabels();
                } else {
                    ((SeriesData)data).clear();
                }
        }
    }
}
