/*
 * Chart surface contract for radial series: selecting a series, refreshing layout, and exposing
 * the collections of all and selected radial series.
 */
package app.chart.view;

import core.observable.ViewHost;
import theme.ThemeApplier;
import touch.MotionEventSource;

public interface SelectableSurface extends ChartSurfaceBase, MotionEventSource, ViewHost, ThemeApplier {
    void selectSeries(ItemHolder series);
    void refreshLayout();
    com.ixvevio.charting.model.RadialSeriesCollection getRenderableSeries();
    com.ixvevio.charting.model.RadialSeriesCollection getSelectedRenderableSeries();
    @Override
    int getTheme();
}
