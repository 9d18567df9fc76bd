/*
 * Lays out the horizontal axes that ChartLayout places above the plot. measure sums each axis's
 * band height into outerTop and widens the side margins with rangeEnd and rangeLength. layout
 * stacks the axes upward, starting at the plot's top edge.
 */
package chart.layout;

import app.chart.axis.AxisModel;
import app.chart.axis.ValueState;

import java.util.List;

// Horizontal axes stacked upward above the plot area.
public final class HorizontalEndPass extends LinearPass {

    public HorizontalEndPass() {
        super(0);
    }

    @Override
    public final void layout(int left, int top, int right, int bottom) {
        // Starts at the strip's bottom edge, which is the plot top, so the first axis sits nearest
        // the plot; top is unused.
        layoutVerticalBackward(left, bottom, right, (List<AxisModel>) items);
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
            // Height per axis is rangeStart plus the gaps cachedIndex and cachedLength. These
            // heights are summed because the axes stack, while the side gaps keep only the
            // largest.
            axesHeight += state.rangeStart + state.cachedIndex + state.cachedLength;
            metrics.outerLeft = Math.max(metrics.outerLeft, state.rangeEnd);
            metrics.outerRight = Math.max(metrics.outerRight, state.rangeLength);
        }

        metrics.outerTop = Math.max(metrics.outerTop, axesHeight);
    }
}
