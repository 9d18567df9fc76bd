/*
 * Arranges chart axes around and inside a plot area using eight LayoutStage passes, four outside
 * the plot and four inside it. addItem routes an axis to a pass by its label offset, auto-ticks
 * flag and direction flag, and removeItem uses the same routing. measure first has every pass
 * accumulate margins into the shared metrics. It then derives the plot rectangle from the surface
 * padding, sizes the series, annotation and modifier surfaces to it, and gives each pass the strip
 * where it places its axes. Both routing and measuring do nothing useful until setListener has
 * attached a surface.
 */
package chart.layout;

import app.chart.axis.AxisModel;
import app.chart.view.ChartSurface;
import app.functional.Size;

import java.util.List;

import stage.LayoutStage;

public final class ChartLayout extends ChartLayoutBase {

    /**
     * The Leading, Bottom, End and Center passes get strips outside the plot; the Top, Trailing
     * and Start passes get strips inside it, per the rectangles measure hands out.
     */
    public final LayoutStage verticalLeadingPass;
    public final LayoutStage verticalBottomPass;
    public final LayoutStage horizontalEndPass;
    public final LayoutStage horizontalCenterPass;
    public final LayoutStage verticalTopPass;
    public final LayoutStage verticalTrailingPass;
    public final LayoutStage horizontalTrailingPass;
    public final LayoutStage horizontalStartPass;

    // Reused accumulator, cleared after every measure().
    public final LayoutMetrics metrics = new LayoutMetrics();

    /**
     * Each parameter has its concrete pass type, so every slot holds a pass of the matching
     * orientation and side.
     */
    public ChartLayout(
            VerticalLeadingPass verticalLeadingPass,
            VerticalBottomPass verticalBottomPass,
            HorizontalEndPass horizontalEndPass,
            HorizontalCenterPass horizontalCenterPass,
            VerticalTopPass verticalTopPass,
            VerticalTrailingPass verticalTrailingPass,
            HorizontalTrailingPass horizontalTrailingPass,
            HorizontalStartPass horizontalStartPass
    ) {

        this.verticalLeadingPass = verticalLeadingPass;
        this.verticalBottomPass = verticalBottomPass;
        this.horizontalEndPass = horizontalEndPass;
        this.horizontalCenterPass = horizontalCenterPass;
        this.verticalTopPass = verticalTopPass;
        this.verticalTrailingPass = verticalTrailingPass;
        this.horizontalTrailingPass = horizontalTrailingPass;
        this.horizontalStartPass = horizontalStartPass;
    }

    // Maps an axis offset to its pass; isAuto selects the passes inside the plot area,
    // otherwise the ones outside it. For offset 5 the flag picks the horizontal pass.
    public LayoutStage passFor(int offset, boolean isAuto, boolean isRtl) {
        // With no surface (before setListener or after reset), no axis is routed to any pass.
        if (surface == null) {
            return null;
        }

        boolean rtl = isRtl;

        // Auto-tick axes: offset 2 goes to the inner left strip, 1 to the inner right, 3 to the
        // inner top and 4 to the inner bottom.
        if (isAuto) {
            switch (offset) {
                case 2:
                    return verticalTopPass;

                case 1:
                    return verticalTrailingPass;

                case 3:
                    return horizontalTrailingPass;

                case 4:
                    return horizontalStartPass;

                case 5:
                    return rtl ? horizontalStartPass : verticalTrailingPass;

                default:
                    return null;
            }
        }

        // Other axes: offset 2 goes left of the plot, 1 right, 3 above and 4 below, matching where
        // measure lays those passes out.
        switch (offset) {
            case 2:
                return verticalLeadingPass;

            case 1:
                return verticalBottomPass;

            case 3:
                return horizontalEndPass;

            case 4:
                return horizontalCenterPass;

            case 5:
                return rtl ? horizontalCenterPass : verticalBottomPass;

            // Offsets outside 1..5 map to no pass, so such axes are never measured or placed.
            default:
                return null;
        }
    }

    public void addItem(AxisModel axis, boolean isRtl) {
        LayoutStage pass = passFor(axis.getLabelOffset(), axis.isAutoTicks(), isRtl);

        // An unrouted axis still gets the listener and visibility calls below, but it is never
        // measured or placed.
        if (pass != null) {
            pass.add(axis);
        }

        // The axis is bound to the ServiceLocator this layout received in setListener, which is
        // null after reset.
        axis.setListener(services);
        axis.setVisible(isRtl);
    }

    public void removeItem(AxisModel axis) {
        // Routes with isFlipped in place of the direction flag; for offset 5 this must pick the
        // same pass addItem chose, or the axis is left in its original pass.
        LayoutStage pass = passFor(axis.getLabelOffset(), axis.isAutoTicks(), axis.isFlipped());

        // The stage's items are treated as a list of axes; removing an axis that is not present
        // leaves the list unchanged.
        if (pass != null) {
            ((List<AxisModel>) pass.items).remove(axis);
        }

        // reset runs whether or not a pass matched.
        axis.reset();
    }

    /**
     * Takes the full available size, including surface padding, and returns the plot size. Every
     * pass is measured before any is laid out, because each rectangle depends on margins gathered
     * from all passes.
     */
    public Size measure(int availableWidth, int availableHeight) {
        LayoutStage horizontalStart = horizontalStartPass;
        LayoutStage horizontalTrailing = horizontalTrailingPass;
        LayoutStage verticalTrailing = verticalTrailingPass;
        LayoutStage verticalTop = verticalTopPass;
        LayoutStage verticalBottom = verticalBottomPass;
        LayoutStage verticalLeading = verticalLeadingPass;
        LayoutStage horizontalCenter = horizontalCenterPass;
        LayoutStage horizontalEnd = horizontalEndPass;

        LayoutMetrics metrics = this.metrics;

        // Not attached means no surface, so the result is Size.ZERO and nothing is measured or
        // positioned.
        if (!attached) {
            return Size.ZERO;
        }

        ChartSurface surface = this.surface;
        int right = surface.getPaddingRight();
        int left = surface.getPaddingLeft();
        int top = surface.getPaddingTop();
        int bottom = surface.getPaddingBottom();

        // Example: 500 by 400 with padding 10 on each side leaves 480 by 380 for axes plus plot.
        int availableWidthInternal = availableWidth - left - right;
        int availableHeightInternal = availableHeight - top - bottom;

        try {
            // Each pass only raises metric fields through Math.max of its own local sums, so the
            // call order does not change the totals.
            horizontalEnd.measure(metrics);
            horizontalCenter.measure(metrics);
            verticalLeading.measure(metrics);
            verticalBottom.measure(metrics);
            verticalTop.measure(metrics);
            verticalTrailing.measure(metrics);
            horizontalTrailing.measure(metrics);
            horizontalStart.measure(metrics);

            // The plot may not be narrower than the inner axes on both sides combined, nor smaller
            // than MIN_PLOT_SIZE.
            int minPlotWidth = Math.max(metrics.innerLeft + metrics.innerRight, MIN_PLOT_SIZE);
            int minPlotHeight = Math.max(metrics.innerTop + metrics.innerBottom, MIN_PLOT_SIZE);

            // Continuing the example with outerLeft 40, outerRight 0, outerTop 0 and outerBottom
            // 30 gives plotWidth 440 and plotHeight 350.
            int plotWidth = availableWidthInternal - metrics.outerLeft - metrics.outerRight;
            int plotHeight = availableHeightInternal - metrics.outerTop - metrics.outerBottom;

            // Clamping can make the laid-out chart larger than the available size, so the outer
            // strips then extend past it.
            if (plotWidth < minPlotWidth) {
                plotWidth = minPlotWidth;
            }

            if (plotHeight < minPlotHeight) {
                plotHeight = minPlotHeight;
            }

            // x1..x2 spans the plot and x2..x3 the right margin; in the example these are x1 50,
            // x2 490 and x3 490.
            int x1 = left + metrics.outerLeft;
            int x2 = x1 + plotWidth;
            int x3 = x2 + metrics.outerRight;

            // Vertically the example gives y1 10, y2 360 and y3 390.
            int y1 = top + metrics.outerTop;
            int y2 = y1 + plotHeight;
            int y3 = y2 + metrics.outerBottom;

            // Plot area and the surfaces drawn over and under it.
            surface.getRenderableSeriesArea().setBounds(x1, y1, x2, y2);
            surface.getAnnotationUnderlaySurface().setBounds(x1, y1, x2, y2);
            surface.getAnnotationOverlaySurface().setBounds(x1, y1, x2, y2);
            surface.getModifierSurface().setBounds(x1, y1, x2, y2);

            // Outer passes get the strips beside the plot: left padding to x1, x2 to x3, top
            // padding to y1, and y2 to y3. The corners belong to no pass.
            verticalLeading.layout(left, y1, x1, y2);
            verticalBottom.layout(x2, y1, x3, y2);
            horizontalEnd.layout(x1, top, x2, y1);
            horizontalCenter.layout(x1, y2, x2, y3);

            // Inner strips sit just inside the plot edges, with widths taken from the inner
            // metrics.
            int innerX1 = x1 + metrics.innerLeft;
            int innerX2 = x2 - metrics.innerRight;
            int innerY1 = y1 + metrics.innerTop;
            int innerY2 = y2 - metrics.innerBottom;

            // Inner vertical passes span the full plot height and inner horizontal ones the full
            // plot width, so they overlap at the plot corners.
            verticalTop.layout(x1, y1, innerX1, y2);
            verticalTrailing.layout(innerX2, y1, x2, y2);
            horizontalTrailing.layout(x1, y1, x2, innerY1);
            horizontalStart.layout(x1, innerY2, x2, y2);

            // Returns only the plot rectangle's size, 440 by 350 in the example, not the whole
            // chart.
            return new Size(x2 - x1, y2 - y1);

        } finally {
            // Zero the shared accumulator even if a pass throws, so it
            // cannot leak stray padding into the next measure() call.
            metrics.clear();
        }
    }
}
