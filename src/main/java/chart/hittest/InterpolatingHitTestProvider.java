/*
 * Provider whose info is an InterpolatingHitTester, so tooltips get values interpolated along a
 * line segment.
 */
package chart.hittest;

import app.chart.series.PointSeriesRenderer;

public final class InterpolatingHitTestProvider extends HitTestProviderBase {

    @Override
    public final SeriesHitInfo createInfo() {
        return createSeriesInfo();
    }

    @Override
    public final XyHitInfo<? extends PointSeriesRenderer> createSeriesInfo() {
        return new InterpolatingHitTester(series);
    }
}
