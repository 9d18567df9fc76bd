package chart.layout;

/**
 * The space that the axes take on each side of the chart, collected by the layout passes: outer
 * for axes outside the plot area, inner for axes drawn inside it.
 */
public final class LayoutMetrics {
    public int outerLeft;
    public int outerTop;
    public int outerRight;
    public int outerBottom;
    public int innerLeft;
    public int innerTop;
    public int innerRight;
    public int innerBottom;

    public void clear() {
        outerLeft = outerTop = outerRight = outerBottom = 0;
        innerLeft = innerTop = innerRight = innerBottom = 0;
    }
}
