/*
 * Lays out horizontal axes inside the plot along its bottom edge. measure sums each axis's band
 * height into innerBottom and also widens the outer side margins. layout stacks the axes upward
 * from the plot bottom.
 */
package chart.layout;

import app.chart.axis.AxisModel;
import app.chart.axis.ValueState;

import java.util.List;

// Horizontal axes stacked upward from the bottom edge, inside the plot area.
public final class HorizontalStartPass extends LinearPass {

    public HorizontalStartPass() {
        super(0);
    }

    @Override
    public final void layout(int left, int top, int right, int bottom) {
        // The first axis sits against the plot's bottom edge and the rest above it; top is unused.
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
            axesHeight += state.rangeStart + state.cachedIndex + state.cachedLength;
            metrics.outerLeft = Math.max(metrics.outerLeft, state.rangeEnd);
            metrics.outerRight = Math.max(metrics.outerRight, state.rangeLength);
        }

        // The stacked height becomes innerBottom, which measure subtracts from y2 to give this
        // pass its strip and which also raises the minimum plot height.
        metrics.innerBottom = Math.max(metrics.innerBottom, axesHeight);
    }
}
