/*
 * Holds per-chart state for caching the chart background as a texture: the sprite slot and the
 * hash last drawn into it.
 */
package chart.render2;

import app.chart.view.ChartSurface;

import core.observable.Disposables;

import cursor.CursorUtil;

public final class BackgroundCache extends Disposables {
    public final ChartSurface chart;
    public final CursorUtil bitmapCache = new CursorUtil();
    public int backgroundHash = -32;

    public BackgroundCache(ChartSurface chart) {
        this.chart = chart;
    }

    @Override
    public final void dispose() {
    }
}
