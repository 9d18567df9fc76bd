/*
 * Lays out vertical axes inside the plot along its right edge. measure sums each axis's band width
 * into innerRight and raises the outer top and bottom margins. layout stacks the axes leftward
 * from the plot's right edge.
 */
package chart.layout;

import app.chart.axis.AxisModel;
import app.chart.axis.ValueState;

import java.util.List;

// Vertical axes stacked leftward from the right edge, inside the plot area.
public final class VerticalTrailingPass extends LinearPass {

    public VerticalTrailingPass() {
        super(1);
    }

    @Override
    public final void layout(int left, int top, int right, int bottom) {
        // The first axis sits against the plot's right edge and the rest follow leftward; left is
        // unused.
        layoutHorizontalBackward(right, top, bottom, (List<AxisModel>) items);
    }

    @Override
    public final void measure(LayoutMetrics metrics) {
        List<AxisModel> axes = (List<AxisModel>) items;
        int length = axes.size();
        int axesWidth = 0;

        for (int index = 0; index < length; index++) {
            AxisModel axis = axes.get(index);
            axis.invalidateLayout();
            ValueState state = axis.getTickStyle();
            axesWidth += state.rangeStart + state.rangeEnd + state.rangeLength;
            metrics.outerTop = Math.max(metrics.outerTop, state.cachedIndex);
            metrics.outerBottom = Math.max(metrics.outerBottom, state.cachedLength);
        }

        // The stacked width becomes innerRight, which measure subtracts from x2 for this strip and
        // counts toward the minimum plot width.
        metrics.innerRight = Math.max(metrics.innerRight, axesWidth);
    }
}
