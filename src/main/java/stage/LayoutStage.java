package stage;

import messaging.BikeAction;
import java.util.ArrayList;
import java.util.List;

import app.chart.axis.AxisModel;
import chart.layout.LayoutMetrics;

/**
 * A step of the chart's layout: the axes placed on one side of the plot area, measured first and
 * then laid out; the base of the stage's messages and holders, which carry a value (the chart's
 * message bus delivers them).
 */
public abstract class LayoutStage extends BikeAction {
    public final List<AxisModel> items = new ArrayList<>();
    public final Object value;

    public LayoutStage() {
        this(null);
    }

    public LayoutStage(Object value) {
        this.value = value;
    }

    public void add(AxisModel axis) {
        items.add(axis);
    }

    /** Adds the room that this stage's axes need to the metrics. */
    public void measure(LayoutMetrics metrics) {
    }

    public void layout(int left, int top, int right, int bottom) {
    }
}
