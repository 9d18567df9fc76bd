/*
 * Wraps a text series view and forwards nearly every call to it, but keeps the tooltip background
 * and stroke transparent. It picks the text color to contrast with the tooltip container's
 * background. The container comes from the service locator in setListener and is dropped in reset,
 * so updateResult relies on setListener having run since the last reset.
 */
package chart.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import app.chart.series.ChartSeriesModel;

import chart.hittest.HitTestResult;
import chart.hittest.SeriesHitInfo;

import app.functional.BiCallback;
import chart.modifier.TooltipContainer;

import app.services.ServiceLocator;

import core.observable.ViewHost;

import theme.ChartTheme;

public final class ForwardingSeriesView implements ChartSeriesView {
    public final ChartSeriesView delegate;
    /**
     * Set only by setListener and cleared by reset; updateResult reads it without a null check.
     */
    public TooltipContainer tooltipContainer;

    public ForwardingSeriesView(TextSeriesView delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void reset() {
        tooltipContainer = null;
        delegate.reset();
    }

    @Override
    public final void setListener(ServiceLocator locator) {
        delegate.setListener(locator);
        tooltipContainer = locator.getService(TooltipContainer.class);
    }

    @Override
    public final void apply(ChartTheme theme) {
        delegate.apply(theme);
    }

    @Override
    public final void draw(Canvas canvas) {
        delegate.draw(canvas);
    }

    @Override
    public final void getHitPoint(BiCallback tester, PointF point) {
        delegate.getHitPoint(tester, point);
    }

    @Override
    public final void addObserver(ViewHost host) {
        delegate.addObserver(host);
    }

    @Override
    public final void removeObserver(ViewHost host) {
        delegate.removeObserver(host);
    }

    @Override
    public final void clear() {
        delegate.clear();
    }

    @Override
    public final ChartSeriesModel getRenderableSeries() {
        return delegate.getRenderableSeries();
    }

    @Override
    public final SeriesHitInfo getSeriesInfo() {
        return delegate.getSeriesInfo();
    }

    @Override
    public final void invalidate() {
        delegate.invalidate();
    }

    @Override
    public final boolean isActive() {
        return delegate.isActive();
    }

    @Override
    public final void requestLayout() {
        delegate.requestLayout();
    }

    /**
     * The requested color is ignored: the delegate always gets a transparent background, and
     * setTooltipStroke does the same for the stroke.
     */
    @Override
    public final void setTooltipBackgroundColor(int color) {
        delegate.setTooltipBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void setTooltipStroke(int color) {
        delegate.setTooltipStroke(Color.TRANSPARENT);
    }

    @Override
    public final void setTooltipTextColor(int color) {
        delegate.setTooltipTextColor(color);
    }

    @Override
    public final void updateResult(HitTestResult result, boolean update) {
        // Must run first, because the delegate's update reapplies its series colors, which the
        // next three lines then overwrite.
        delegate.updateResult(result, update);
        delegate.setTooltipBackgroundColor(Color.TRANSPARENT);
        delegate.setTooltipStroke(Color.TRANSPARENT);
        // The text contrasts with the container background because the tooltip's own background is
        // transparent.
        delegate.setTooltipTextColor(util.ChartUtils.contrastingTextColor(tooltipContainer.getTooltipContainerBackgroundColor()));
    }
}
