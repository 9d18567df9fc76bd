package app.chart.axis;

import app.chart.RenderPass;
import app.chart.coordinates.ArrayConverter;
import app.chart.view.ChartSurface;
import app.services.ServiceLocator;
import data.DataSource;
import lifecycle.Attachables;
import ranges.DoubleRange;
import ranges.Range;
import theme.ChartTheme;

/**
 * The base of the chart's axes: the surface it is attached to, its layout view, its coordinate
 * mapper, and the attaching of its parts (animator, passes, data source) to its services.
 */
public abstract class AxisBase<T extends Comparable<T>> extends AxisCore<T> {

    public final TickProvider axisLayout;
    public final ArrayConverter coordinates = new ArrayConverter();
    public ChartSurface chartSurface;
    public DataSource dataSource;

    public AxisBase(DoubleRange initialRange, TickProvider axisLayout) {
        super(initialRange);
        this.axisLayout = axisLayout;
    }

    /** The axis' data changed: recomputes its ticks, their coordinates and their labels, in that order. */
    @Override
    public void onUpdate() {
        revision++;
        refreshPass(tickProvider);
        refreshPass(dataFormatter);
        refreshPass(labelFormatter);
    }

    private static void refreshPass(RenderPass pass) {
        if (pass != null && pass.isActive()) {
            pass.refresh();
        }
    }

    @Override
    public void requestRedraw(boolean invalidate) {
        ChartSurface surface = chartSurface;
        if (surface != null) {
            surface.refresh();
        }
    }

    @Override
    public void invalidate() {
        onUpdate();
        requestRedraw(true);
    }

    /**
     * The range that is shown. With recalculate, the range that fits the series' data is asked
     * for; the data ranges of the series are not yet in the build, so it is the shown range too.
     */
    @Override
    public Range<T> getRangeFor(boolean recalculate) {
        return visibleRange;
    }

    @Override
    public ArrayConverter getMarkerStyle() {
        return getStyleFor(visibleRange);
    }

    /** The axis' mapper set to the given data range; its pixel range is the axis' layout. */
    @Override
    public ArrayConverter getStyleFor(Range bounds) {
        coordinates.minInput = bounds.getMinimum();
        coordinates.maxInput = bounds.getMaximum();
        return coordinates;
    }

    @Override
    public String getFormat() {
        return getAxisId();
    }

    @Override
    public void apply(ChartTheme theme) {
        majorgridStyle.setValueIfEnabled(theme.getMajorGridLineStyle());
        minorgridStyle.setValueIfEnabled(theme.getMinorGridLineStyle());
    }

    @Override
    public void setListener(ServiceLocator locator) {
        services.setListener(locator);
        chartSurface = locator.getService(ChartSurface.class);
        Attachables.attach(this, layoutStrategy);
        Attachables.attach(this, dataFormatter);
        Attachables.attach(this, tickProvider);
        Attachables.attach(this, labelFormatter);
        Attachables.attach(this, dataSource);
    }

    @Override
    public void reset() {
        Attachables.detach(this, dataSource);
        Attachables.detach(this, labelFormatter);
        Attachables.detach(this, tickProvider);
        Attachables.detach(this, dataFormatter);
        Attachables.detach(this, layoutStrategy);
        chartSurface = null;
        services.reset();
    }
}
