/*
 * Lays out the horizontal axes that ChartLayout places below the plot. measure sums each axis's
 * band height into outerBottom and widens the side margins. layout then stacks the axes downward
 * from the top of that strip.
 */
package chart.layout;

import app.chart.axis.AxisModel;
import app.chart.axis.ValueState;

import java.util.List;

// Horizontal axes stacked downward below the plot area.
public final class HorizontalCenterPass extends LinearPass {

    public HorizontalCenterPass() {
        super(0);
    }

    @Override
    public final void layout(int left, int top, int right, int bottom) {
        // The strip's left and right become each axis's horizontal bounds; bottom is unused.
        layoutVerticalForward(left, top, right, (List<AxisModel>) items);
    }

    @Override
    public final void measure(LayoutMetrics metrics) {
        List<AxisModel> axes = (List<AxisModel>) items;
        int length = axes.size();
        int axesHeight = 0;

        for (int index = 0; index < length; index++) {
            AxisModel axis = axes.get(index);
            axis.invalidateLayout();
            ValueState state = axis.getTickStyle();
            // Height per axis is rangeStart plus the gaps cachedIndex above and cachedLength
            // below, for example 30+6+4 = 40. The sum, not the maximum, is kept because the axes
            // stack.
            axesHeight += state.rangeStart + state.cachedIndex + state.cachedLength;
            metrics.outerLeft = Math.max(metrics.outerLeft, state.rangeEnd);
            metrics.outerRight = Math.max(metrics.outerRight, state.rangeLength);
        }

        metrics.outerBottom = Math.max(metrics.outerBottom, axesHeight);
    }
}
