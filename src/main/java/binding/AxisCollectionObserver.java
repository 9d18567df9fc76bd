package binding;

import app.chart.axis.AxisModel;
import app.chart.view.ChartSurface;
import chart.layout.ChartLayout;

/**
 * Follows a surface's X or Y axes: an axis is attached by being added to the surface's layout
 * manager (on the X or the Y side), and detached by being removed from it. Without a layout
 * manager the axes wait for the one that is set.
 */
public final class AxisCollectionObserver extends ItemCollectionObserver<AxisModel> {

    public final ChartSurface surface;
    public final boolean isXAxis;

    public AxisCollectionObserver(ChartSurface surface, int id, boolean isXAxis) {
        super(surface, id);
        this.surface = surface;
        this.isXAxis = isXAxis;
    }

    @Override
    public void attach(AxisModel axis) {
        ChartLayout layout = (ChartLayout) surface.getLayoutManager();
        if (layout != null) layout.addItem(axis, isXAxis);
    }

    @Override
    public void detach(AxisModel axis) {
        ChartLayout layout = (ChartLayout) surface.getLayoutManager();
        if (layout != null) layout.removeItem(axis);
    }
}
