/*
 * Combines the series-view base, hit-info and theme contracts with drawing, hit-point lookup and
 * access to the hit info a view shows.
 */
package chart.view;

import android.graphics.Canvas;
import android.graphics.PointF;

import chart.hittest.RenderableSeriesHitInfo;
import chart.hittest.SeriesHitInfo;

import app.functional.BiCallback;

import theme.ThemeApplier;

public interface ChartSeriesView extends SeriesViewBase, RenderableSeriesHitInfo, ThemeApplier {
    public void draw(Canvas canvas);

    public void getHitPoint(BiCallback tester, PointF point);

    public SeriesHitInfo getSeriesInfo();
}
