package app.chart.axis;

/**
 * The side of the axis on which its labels and popups are anchored, as {@link AxisModel#getLabelOffset()}
 * gives it; AUTO lets the layout choose.
 */
public final class LabelPosition {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;
    public static final int AUTO = 5;

    private LabelPosition() {
    }
}
